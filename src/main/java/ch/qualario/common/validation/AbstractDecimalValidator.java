package ch.qualario.common.validation;

import java.lang.annotation.Annotation;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.validation.ConstraintValidatorContext;

/**
 * Compares a value with comparisonValue and rejects it only when compareTo returns comparisonFlag.
 * Flag 1 rejects values above the limit, and flag -1 rejects values below it. The limit itself
 * always passes.
 */
public abstract class AbstractDecimalValidator<A extends Annotation> extends BaseValidator<A, Object> {

	/** Comparison flag (-1, 0, 1) */
	private short comparisonFlag;

	/** Value used for the comparison */
	private BigDecimal comparisonValue;

	/**
	 * Constructor
	 *
	 * @param comparisonFlag
	 *            Comparison flag (-1, 0, 1)
	 */
	public AbstractDecimalValidator(final int comparisonFlag) {
		this.comparisonFlag = (short) comparisonFlag;
	}

	/**
	 * Converts the String value as BigDecimal Object.
	 *
	 * @param value
	 *            The constraint value
	 * @throws IllegalArgumentException
	 *             In case the value does not represent a number
	 */
	protected BigDecimal toBigDecimal(final String value) {
		try {
			return new BigDecimal(value);
		} catch (NumberFormatException nfe) {
			throw new IllegalArgumentException(value + " does not represent a valid BigDecimal format", nfe);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.validation.ConstraintValidator#isValid(java.lang.Object,
	 * javax.validation.ConstraintValidatorContext)
	 */@Override
	public boolean isValid(Object value, final ConstraintValidatorContext constraintValidatorContext) {
		trace(value);
		if (value == null) {
			return true;
		}

		if (value instanceof Number) {

			if (value instanceof BigDecimal) {
				// compareTo ignores scale, so 1.0 and 1.00 count as equal.
				return (((BigDecimal) value).compareTo(comparisonValue) != this.comparisonFlag);
			}

			if (value instanceof BigInteger) {
				return (new BigDecimal((BigInteger) value).compareTo(comparisonValue) != this.comparisonFlag);
			}

			// Other Number types are compared by their decimal text, so fractions count. NaN and
			// infinities have no decimal form and are rejected.
			try {
				return (new BigDecimal(value.toString()).compareTo(comparisonValue) != this.comparisonFlag);
			} catch (NumberFormatException nfe) {
				return false;
			}

		} else if (value instanceof String) {

			try {
				return ((new BigDecimal((String) value)).compareTo(comparisonValue) != this.comparisonFlag);
			} catch (NumberFormatException nfe) {
				return false;
			}
		}

		// Types that are neither numbers nor strings are rejected.
		return false;
	}

	/**
	 * @param comparisonValue
	 *            the comparisonValue to set
	 */
	protected void setComparisonValue(BigDecimal comparisonValue) {
		this.comparisonValue = comparisonValue;
	}
}
