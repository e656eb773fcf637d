/*
 * Declares a Bean Validation constraint. The provider looks up its checking class through
 * @Constraint, and runtime retention keeps the annotation visible on fields, methods and
 * parameters.
 */
package ch.qualario.common.validation.constraints;

import ch.qualario.common.validation.NotBlankValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value must not be blank; checked by NotBlankValidator.
 */
@Documented
@Constraint(validatedBy = NotBlankValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface NotBlank {

	// Violation text reported when the check fails, unless overridden where it is used.
	String message() default "must not be blank";

	// Empty means it is checked in the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
