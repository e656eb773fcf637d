/*
 * Passes only non-null values; the other validators leave null handling to this constraint.
 */
package ch.qualario.common.validation;

import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.NotNull;

public class NotNullValidator extends BaseValidator<NotNull, Object> {

	@Override
	public boolean isValid(final Object object, final ConstraintValidatorContext constraintValidatorContext) {
	    trace(object);
		return object != null ;
	}

}
