package ch.qualario.common.validation.constraints;

import ch.qualario.common.validation.CreditCardValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value must be a valid credit card number; checked by CreditCardValidator.
 */
@Documented
@Constraint(validatedBy = CreditCardValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface CreditCard {

	// Shown as is; only text in braces would be looked up as a message key.
	String message() default "must be a valid credit card number";

	// Bean Validation requires message, groups and payload on every constraint; no groups means
	// the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	/**
	 * The accepted card types; none given accepts every defined type.
	 */
	CreditCardType[] types() default {};

	// UNDEFINED is the only value isDefined rejects, so it stays apart from the real card types.
	public enum CreditCardType {
		AMEX, DINERS, DISCOVER, MASTERCARD, VISA, UNDEFINED;

		public boolean isDefined() {
			return this != UNDEFINED;
		}
	}
}
