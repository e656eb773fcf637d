/*
 * Validates a GLN by the EAN-13 modulus-10 check digit from Apache Commons Validator; unlike the
 * other validators it does not trace, and null passes.
 */
package ch.qualario.common.validation;

import ch.qualario.common.validation.constraints.GLN;

import javax.validation.ConstraintValidatorContext;

import org.apache.commons.validator.routines.checkdigit.EAN13CheckDigit;

/**
 * Returns true if the check digit of GLN is valid
 */
public final class GLNValidator extends BaseValidator<GLN, String>{

	@Override
	public boolean isValid(String code, ConstraintValidatorContext constraintValidatorContext) {

        if(code == null) {
            return true;
        }
        return EAN13CheckDigit.EAN13_CHECK_DIGIT.isValid(code);
	}
}
