/*
 * Checks a credit card number against the card types listed on the CreditCard annotation, and
 * accepts null so that null checks are left to other constraints.
 */
package ch.qualario.common.validation;

import ch.qualario.common.validation.constraints.CreditCard;
import ch.qualario.common.validation.utils.CreditCardUtils;

import javax.validation.ConstraintValidatorContext;

public class CreditCardValidator extends BaseValidator<CreditCard, String> {

	@Override
	public boolean isValid(String cardNumber, ConstraintValidatorContext context) {
		trace(cardNumber);

		if (cardNumber == null) {
			return true;
		}

		return CreditCardUtils.getInstance().isValidCreditCard(cardNumber, constraintAnnotation.types());
	}


}
