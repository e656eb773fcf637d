package ch.qualario.common.validation.utils;

import ch.qualario.common.utils.CommonArrayUtils;
import ch.qualario.common.validation.constraints.CreditCard.CreditCardType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.CodeValidator;
import org.apache.commons.validator.routines.CreditCardValidator;

/**
 * Set of utilities used for validating credit card numbers.
 */
public final class CreditCardUtils {

    /**
     * Singleton instance.
     */
    private static CreditCardUtils instance = null;

    /**
     * Map of Credit Card code validators. We use the international Credit Card list.
     */
    private Map<CreditCardType, CodeValidator> codeValidatorMap = new HashMap<CreditCardType, CodeValidator>();

    /**
     * Singleton.
     */
    private CreditCardUtils() {

        // Initialize the list of code validators.
        addValidator(CreditCardType.AMEX, CreditCardValidator.AMEX_VALIDATOR);
        addValidator(CreditCardType.DINERS, CreditCardValidator.DINERS_VALIDATOR);
        addValidator(CreditCardType.DISCOVER, CreditCardValidator.DISCOVER_VALIDATOR);
        addValidator(CreditCardType.MASTERCARD, CreditCardValidator.MASTERCARD_VALIDATOR);
        addValidator(CreditCardType.VISA, CreditCardValidator.VISA_VALIDATOR);
    }

    /**
     * Singleton accessor.
     *
     * @return CreditCardUtils instance.
     */
    public static synchronized CreditCardUtils getInstance() {
        if (instance == null) {
            instance = new CreditCardUtils();
        }
        return instance;
    }

    /**
     * Checks if the provided credit card number is a globally valid.
     *
     * @param creditCardNumber the credit card number.
     * @return <code>true</code> if it is a valid credit card number.
     */
    public boolean isValidCreditCard(final String creditCardNumber) {
        // All five known brands are allowed here, and the validator also applies the library's
        // Luhn check.
        CreditCardValidator validator = new CreditCardValidator(CreditCardValidator.AMEX + CreditCardValidator.DISCOVER +
                CreditCardValidator.MASTERCARD + CreditCardValidator.VISA + CreditCardValidator.DINERS);
        return validator.isValid(creditCardNumber);
    }

    /**
     * Checks if the provided credit card number corresponds to one of the provided types.
     *
     * @param creditCardNumber the credit card number.
     * @param types            the acceptable credit card types.
     * @return <code>true</code> if found matching type Card.
     */
    public boolean isValidCreditCard(final String creditCardNumber, final CreditCardType[] types) {
        // Blank or null numbers are rejected before any validator is consulted.
        if (!StringUtils.isNotBlank(creditCardNumber)) {
            return false;
        } else {
            // Duplicates collapse in the set, so listing a type twice costs nothing extra.
            Set<CodeValidator> codeValidators = getCodeValidators(types);
            Iterator<CodeValidator> typeValidatorsItr = codeValidators.iterator();
            while (typeValidatorsItr.hasNext()) {
                if (typeValidatorsItr.next().isValid(creditCardNumber)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Retrieving the set of corresponding code validators.
     *
     * @param types credit Card types.
     * @return the set of corresponding code validators.
     */
    private Set<CodeValidator> getCodeValidators(final CreditCardType[] types) {
        Set<CodeValidator> codeValidators = new HashSet<>();
        CreditCardType[] theTypes = types;
        // An unset array means any defined type is acceptable, not that none is.
        if (CommonArrayUtils.isNotSet(types)) {
            // Validation against any type among defined Credit Card types.
            theTypes = CreditCardType.values();
        }
        for (int i = 0; i < theTypes.length; i++) {
            // Undefined types have no map entry, so they are skipped rather than adding a null
            // validator.
            if (theTypes[i].isDefined()){
                codeValidators.add(getValidator(theTypes[i]));
            }
        }
        return codeValidators;
    }

    /**
     * Retrieves the credit card type if found corresponding to the given credit card number.
     *
     * @param creditCardNumber the credit card number.
     * @return corresponding Credit Card type or <code>CreditCardType.UNDEFINED</code> if not found any.
     */
    public CreditCardType getCreditCardType(String creditCardNumber) {
        // Types are tried in enum declaration order; the first validator that accepts the number
        // wins.
        CreditCardType[] types = CreditCardType.values();
        for (int i = 0; i < types.length; i++) {
            if (types[i].isDefined()){
                // Only types registered in the constructor have validators; a defined type without
                // an entry would give null here and fail.
                if (getValidator(types[i]).isValid(creditCardNumber)){
                    return types[i];
                }
            }
        }
        return CreditCardType.UNDEFINED;
    }

    /**
     * Adding validator to Map.
     *
     * @param type        credit card type.
     * @param codeValidator code validator.
     */
    private void addValidator(final CreditCardType type, final CodeValidator codeValidator) {
        codeValidatorMap.put(type, codeValidator);
    }

    /**
     * Retrieving the corresponding CodeValidator.
     *
     * @param type the credit card type.
     * @return the corresponding code validator.
     */
    private CodeValidator getValidator(final CreditCardType type) {
        return codeValidatorMap.get(type);
    }
}
