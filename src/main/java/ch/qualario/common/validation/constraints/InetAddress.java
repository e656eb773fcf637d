/*
 * Declares a Bean Validation constraint that accepts either address family. The provider reaches
 * the checking class through @Constraint, and runtime retention keeps the annotation readable on
 * fields, methods and parameters.
 */
package ch.qualario.common.validation.constraints;

import ch.qualario.common.validation.InetAddressValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value must be a valid IPv4 or IPv6 address; checked by InetAddressValidator.
 */
@Documented
@Constraint(validatedBy = InetAddressValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface InetAddress {

	// Violation text, used unless the annotated element supplies another message.
	String message() default "must be a valid IPv4 or IPv6 address";

	// Empty groups put the constraint in the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
