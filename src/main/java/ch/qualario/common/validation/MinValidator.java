/*
 * Checks that a number or numeric string is not below the Min annotation's long bound; null passes
 * and other types fail.
 */
package ch.qualario.common.validation;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.Min;

public class MinValidator extends BaseValidator<Min, Object> {

	@Override
	public boolean isValid(final Object value, final ConstraintValidatorContext constraintValidatorContext) {
		trace(value);
		if (value == null) {
			return true;
		}

		long minValue = constraintAnnotation.value();

		if (value instanceof Number) {

			// BigDecimal and BigInteger compareTo return only -1, 0 or 1, so "!= -1" means greater
			// or equal; 0.00 against 0 passes because compareTo ignores scale.
			if (value instanceof BigDecimal) {
				return (((BigDecimal) value).compareTo(BigDecimal.valueOf(minValue)) != -1);
			}

			if (value instanceof BigInteger) {
				return (((BigInteger) value).compareTo(BigInteger.valueOf(minValue)) != -1);
			}

			if (value instanceof Double || value instanceof Float) {
				// Double and Float keep their fraction, so -0.5 against a minimum of 0 fails.
				return ((Number) value).doubleValue() >= minValue;
			}

			// Integer, Long, Short, Byte and other Number types are compared through longValue.
			long longValue = ((Number) value).longValue();
			return longValue >= minValue;

		} else if (value instanceof String) {

			// The string is parsed exactly, so "-0.5" against 0 fails; text that cannot be parsed
			// fails.
			try {
				return (new BigDecimal((String) value)).compareTo(BigDecimal.valueOf(minValue)) != -1;
			} catch (NumberFormatException nfe) {
				return false;
			}
		}

		return false;
	}
}
