/*
 * Checks an EAN code against the EAN types named on the annotation through EANUtils; null values
 * are accepted and left to null-checking constraints.
 */
package ch.qualario.common.validation;

import ch.qualario.common.validation.constraints.EAN;
import ch.qualario.common.validation.utils.EANUtils;

import javax.validation.ConstraintValidatorContext;

public final class EANValidator extends BaseValidator<EAN, String> {

	@Override
	public boolean isValid(String ean, ConstraintValidatorContext constraintValidatorContext) {
		trace(ean);

		if (ean == null) {
			return true;
		}
		return EANUtils.isValidEAN(ean, constraintAnnotation.types());
	}

}
