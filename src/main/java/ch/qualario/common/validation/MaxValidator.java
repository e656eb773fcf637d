/*
 * Checks that a number or numeric string does not exceed the Max annotation's long bound; null
 * passes and other types fail.
 */
package ch.qualario.common.validation;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.Max;

public class MaxValidator extends BaseValidator<Max, Object> {

	@Override
	public boolean isValid(final Object value, final ConstraintValidatorContext constraintValidatorContext) {
		trace(value);
		if (value == null) {
			return true;
		}

		long maxValue = constraintAnnotation.value();

		if (value instanceof Number) {

			// BigDecimal and BigInteger compareTo return only -1, 0 or 1, so "!= +1" means less or
			// equal; 10.00 against 10 passes because compareTo ignores scale.
			if (value instanceof BigDecimal) {
				return (((BigDecimal) value).compareTo(BigDecimal.valueOf(maxValue)) != +1);
			}

			if (value instanceof BigInteger) {
				return (((BigInteger) value).compareTo(BigInteger.valueOf(maxValue)) != +1);
			}

			if (value instanceof Double || value instanceof Float) {
				// Double and Float keep their fraction, so 10.7 against a maximum of 10 fails.
				return ((Number) value).doubleValue() <= maxValue;
			}

			// Integer, Long, Short, Byte and other Number types are compared through longValue.
			long longValue = ((Number) value).longValue();
			return longValue <= maxValue;

		} else if (value instanceof String) {

			// The string is parsed exactly, so "10.5" against 10 fails; text that cannot be parsed
			// fails.
			try {
				return (new BigDecimal((String) value)).compareTo(BigDecimal.valueOf(maxValue)) != +1;
			} catch (NumberFormatException nfe) {
				return false;
			}
		}

		return false;
	}
}
