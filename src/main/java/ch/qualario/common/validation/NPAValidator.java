package ch.qualario.common.validation;

import ch.qualario.common.utils.CommonStringUtils;
import ch.qualario.common.validation.constraints.NPA;
import ch.qualario.common.validation.utils.NPAUtils;

import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.math.NumberUtils;

public class NPAValidator extends BaseValidator<NPA, Object> {

	@Override
	public boolean isValid(Object npa, ConstraintValidatorContext constraintValidatorContext) {
		trace(npa);
		if (npa == null) {
			// use a not null/null checkers to validate null elements
			return true;
		}
		if (npa instanceof Integer) {
			return NPAUtils.isValidNPA((Integer) npa);
		}
		if (npa instanceof Long) {
			// Long values are cut to int first, so out-of-range values wrap before the lookup.
			return NPAUtils.isValidNPA(((Long) npa).intValue());
		}
		if (npa instanceof String && CommonStringUtils.isNumeric((String) npa)) {
			// A numeric string too large for Integer becomes -1, which is no postal code.
			return NPAUtils.isValidNPA(NumberUtils.toInt((String) npa, -1));
		} else {
			// not a number
			return false;
		}
	}
}
