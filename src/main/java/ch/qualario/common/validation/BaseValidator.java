/*
 * Base for the constraint validators here. initialize keeps the annotation and then runs the
 * validateParameters hook, which subclasses override to reject bad annotation values. trace logs
 * each checked value at debug level with the annotation's simple and full type names.
 */
package ch.qualario.common.validation;

import java.lang.annotation.Annotation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseValidator<A extends Annotation, T> implements ConstraintValidator<A, T> {
	protected A constraintAnnotation;

	private static final Logger LOGGER = LoggerFactory.getLogger(BaseValidator.class);

	@Override
	public void initialize(A constraintAnnotation) {
		this.constraintAnnotation = constraintAnnotation;

		validateParameters();
	}

	protected void validateParameters() {
	}

	@Override
	public abstract boolean isValid(T value, ConstraintValidatorContext context);

	/**
	 * Needs initialize to have run first, since getName reads the stored annotation.
	 */
	protected void trace(T object) {
		LOGGER.debug("Validating annotation {}({}) for value '{}'", getName(false), getName(true), object);
	}

	private String getName(boolean full) {
		if (full) {
			return this.constraintAnnotation.annotationType().getName();
	    } else {
	    	return this.constraintAnnotation.annotationType().getSimpleName();
	    }
	}
}
