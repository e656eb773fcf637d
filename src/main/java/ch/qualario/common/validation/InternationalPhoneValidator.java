/*
 * Validates international phone numbers through PhoneUtils.isValidInternational.
 */
package ch.qualario.common.validation;

import ch.qualario.common.utils.CommonStringUtils;
import ch.qualario.common.validation.constraints.InternationalPhone;
import ch.qualario.common.validation.utils.PhoneUtils;

import javax.validation.ConstraintValidatorContext;

public class InternationalPhoneValidator extends BaseValidator<InternationalPhone, String> {

	@Override
	public boolean isValid(String internationalPhone, ConstraintValidatorContext constraintValidatorContext) {
		trace(internationalPhone);

		// Unlike the null-only checks elsewhere, blank input also passes here, so an empty field
		// never fails this constraint.
		if (CommonStringUtils.isBlank(internationalPhone)) {
			return true;
		}

		return PhoneUtils.isValidInternational(internationalPhone) ;
	}
}
