/*
 * Declares a Bean Validation constraint for social security numbers. Its check is done by the
 * class named in @Constraint, which the provider finds at runtime on fields, methods and
 * parameters.
 */
package ch.qualario.common.validation.constraints;

import ch.qualario.common.validation.SSNValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value must be a valid Swiss social security number; checked by SSNValidator.
 */
@Documented
@Constraint(validatedBy = SSNValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface SSN {

	// Text of the violation; a usage may replace it.
	String message() default "must be a valid Swiss social security number";

	// Left empty, the constraint runs in the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
