/*
 * Passes only null; any non-null value of any type fails after it is traced at debug level.
 */
package ch.qualario.common.validation;

import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.Null;

public class NullValidator extends BaseValidator<Null, Object> {

	@Override
	public boolean isValid(final Object value, final ConstraintValidatorContext constraintValidatorContext) {
		trace(value);
		return value == null;
	}

}
