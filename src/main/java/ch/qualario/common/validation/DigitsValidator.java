/*
 * Checks that a number, or a string parsed into a BigDecimal, fits the integer and fraction digit
 * limits of the Digits annotation. The limits are copied into fields before the base initialize
 * runs validateParameters, which rejects negative limits. isValid then hands each accepted value
 * to NumberUtils.isValidNumber.
 */
package ch.qualario.common.validation;

import ch.qualario.common.utils.CommonMathUtils;
import ch.qualario.common.validation.utils.NumberUtils;

import java.math.BigDecimal;

import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.Digits;

public class DigitsValidator extends BaseValidator<Digits, Object> {
	private int maxIntegerLength;

	private int maxFractionLength;

	@Override
	public void initialize(final Digits constraintAnnotation) {
		// validateParameters runs inside super.initialize, so the two fields are set first.
		maxIntegerLength = constraintAnnotation.integer();
		maxFractionLength = constraintAnnotation.fraction();
		super.initialize(constraintAnnotation);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.validation.ConstraintValidator#isValid(java.lang.Object,
	 * javax.validation.ConstraintValidatorContext)
	 */@Override
	public boolean isValid(Object number, ConstraintValidatorContext constraintValidatorContext) {
		trace(number);
		// Null passes, so nullness is left to NotNull.
		if (number == null) {
			return true;
		}

		// Number subclasses go to the check as they are, without conversion.
		if (number instanceof Number) {
			return NumberUtils.isValidNumber((Number) number, maxIntegerLength, maxFractionLength);
		} else if (number instanceof String) {
			// A string that cannot be parsed makes getBigDecimalValue throw, and is rejected.
			BigDecimal bigNum;
			try {
				bigNum = CommonMathUtils.getBigDecimalValue((String) number);
			} catch (RuntimeException e) {
				return false;
			}
			return NumberUtils.isValidNumber((bigNum), maxIntegerLength, maxFractionLength);
		}
		// Any other type, such as a Boolean or a Date, fails.
		return false;
	}

	@Override
	protected void validateParameters() {

		// Throwing here makes initialization fail, so a validator with negative limits is never
		// used.
		if (maxIntegerLength < 0) {
			throw new IllegalArgumentException("The length of the integer part cannot be negative.");
		}
		if (maxFractionLength < 0) {
			throw new IllegalArgumentException("The length of the fraction part cannot be negative.");
		}
	}
}
