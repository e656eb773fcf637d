/*
 * Rejects values above the DecimalMax bound: flag 1 fails any value that compares greater, so with
 * bound "10" the value 10.5 fails and 10 passes.
 */
package ch.qualario.common.validation;

import javax.validation.constraints.DecimalMax;

public final class DecimalMaxValidator extends AbstractDecimalValidator<DecimalMax> {

	/**
	 * Constructor
	 */
	private DecimalMaxValidator() {
		super(1);
	}

	@Override
	public void initialize(DecimalMax constraintAnnotation) {
		super.initialize(constraintAnnotation);

		setComparisonValue(toBigDecimal(constraintAnnotation.value()));
	}
}
