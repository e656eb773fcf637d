/*
 * Declares a Bean Validation constraint whose check is delegated to the class named in
 * @Constraint. Runtime retention lets the provider read it from fields, methods and parameters.
 */
package ch.qualario.common.validation.constraints;

import ch.qualario.common.validation.GLNValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value must be a valid GLN; checked by GLNValidator.
 */
@Documented
@Constraint(validatedBy = GLNValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface GLN {

	// Default violation text, replaced when a usage sets message.
	String message() default "must be a valid GLN";

	// No groups given puts the constraint in the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
