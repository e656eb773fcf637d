/*
 * Declares a Bean Validation constraint for postal codes. The provider runs the class named in
 * @Constraint and reads the annotation at runtime from fields, methods or parameters.
 */
package ch.qualario.common.validation.constraints;

import ch.qualario.common.validation.NPAValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value must be an existing Swiss postal code; checked by NPAValidator.
 */
@Documented
@Constraint(validatedBy = NPAValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface NPA {

	// Default violation text; a usage may give its own message.
	String message() default "must be an existing Swiss postal code";

	// An empty array places the constraint in the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
