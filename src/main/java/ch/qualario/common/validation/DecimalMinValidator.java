/*
 * Rejects values below the DecimalMin bound: flag -1 fails any value that compares less, so with
 * bound "0" the value -0.1 fails and 0 passes.
 */
package ch.qualario.common.validation;

import javax.validation.constraints.DecimalMin;

public final class DecimalMinValidator extends AbstractDecimalValidator<DecimalMin> {

	/**
	 * Constructor
	 */
	private DecimalMinValidator() {
		super(-1);
	}

	@Override
	public void initialize(DecimalMin constraintAnnotation) {
		super.initialize(constraintAnnotation);
		setComparisonValue(toBigDecimal(constraintAnnotation.value()));
	}
}
