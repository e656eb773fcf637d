/*
 * Checks a String against the SSN constraint by delegating to SSNNumberUtils; null passes and any
 * code other than ERR_NO fails.
 */
package ch.qualario.common.validation;

import ch.qualario.common.validation.constraints.SSN;
import ch.qualario.common.validation.utils.SSNNumberUtils;

import javax.validation.ConstraintValidatorContext;

/**
 * Validates a SSN (Sozial-Verischerung Nummer) used in Switzerland.
 */
public final class SSNValidator extends BaseValidator<SSN, String> {

    /**
     * Constructor.
     */
    public SSNValidator(){
    }

    @Override
    public boolean isValid(String ssnNumber, ConstraintValidatorContext context) {
        trace(ssnNumber);
        if (ssnNumber == null){
            return true;
        } else {
            // A null country code skips the country-prefix check.
            return SSNNumberUtils.checkSSN(ssnNumber, null) == SSNNumberUtils.ERR_NO;
        }
    }

}
