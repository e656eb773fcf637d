/*
 * Accepts null and passes any other string to IBANUtils.isValidIBAN, which alone decides whether
 * the IBAN is valid, including how spaces or letter case are treated.
 */
package ch.qualario.common.validation;

import ch.qualario.common.validation.constraints.IBAN;
import ch.qualario.common.validation.utils.IBANUtils;

import javax.validation.ConstraintValidatorContext;

public class IBANValidator extends BaseValidator<IBAN, String> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.validation.ConstraintValidator#isValid(java.lang.Object,
	 * javax.validation.ConstraintValidatorContext)
	 */
	@Override
	public boolean isValid(String iban, final ConstraintValidatorContext constraintValidatorContext) {
		trace(iban);
		if (iban == null) {
			return true;
		}

		return IBANUtils.isValidIBAN(iban) ;
	}

}
