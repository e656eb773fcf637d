/*
 * Declares a Bean Validation constraint whose check lives in the class named in @Constraint.
 * Runtime retention lets the validation provider find it on fields, methods and parameters when it
 * validates an object.
 */
package ch.qualario.common.validation.constraints;

import ch.qualario.common.validation.InternationalPhoneValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value must be an international phone number; checked by InternationalPhoneValidator.
 */
@Documented
@Constraint(validatedBy = InternationalPhoneValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface InternationalPhone {

	// Text reported for a rejected value; a usage can replace it.
	String message() default "must be an international phone number";

	// With no groups given, the constraint is checked in the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
