/*
 * Unlike most validators here, null is not accepted early: the result is exactly what
 * CommonStringUtils.isNotBlank returns for the value.
 */
package ch.qualario.common.validation;

import ch.qualario.common.utils.CommonStringUtils;
import ch.qualario.common.validation.constraints.NotBlank;

import javax.validation.ConstraintValidatorContext;

public class NotBlankValidator extends BaseValidator<NotBlank, String> {

	@Override
	public boolean isValid(String value, ConstraintValidatorContext constraintValidatorContext) {
		trace(value);
		return CommonStringUtils.isNotBlank(value);
	}
}
