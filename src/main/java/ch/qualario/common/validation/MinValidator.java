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

			if (value instanceof BigDecimal) {
				// The limit is inclusive. Big numbers are compared exactly, with no conversion to
				// long.
				return (((BigDecimal) value).compareTo(BigDecimal.valueOf(minValue)) != -1);
			}

			if (value instanceof BigInteger) {
				return (((BigInteger) value).compareTo(BigInteger.valueOf(minValue)) != -1);
			}

			long longValue = ((Number) value).longValue();
			// Fractions are dropped, so 4.2 against a minimum of 5 fails as 4, and 5.9 against a
			// minimum of 6 fails as 5.
			return longValue >= minValue;

		} else if (value instanceof String) {

			try {
				return (new BigDecimal((String) value)).compareTo(BigDecimal.valueOf(minValue)) != -1;
			} catch (NumberFormatException nfe) {
				return false;
			}
		}

		return false;
	}
}
