package ch.qualario.common.validation.constraints;

import ch.qualario.common.validation.EANValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated value must be a valid EAN; checked by EANValidator.
 */
@Documented
@Constraint(validatedBy = EANValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface EAN {

	// Shown as is; only text in braces would be looked up as a message key.
	String message() default "must be a valid EAN";

	// Bean Validation requires message, groups and payload on every constraint; no groups means
	// the Default group.
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	/**
	 * The EAN types the value may match, any one of them will do; none given accepts EAN-8 and EAN-13.
	 */
	EANType[] types() default {};

	public enum EANType {
		/**
		 * The casts are needed since Java does not narrow an int literal passed to a constructor;
		 * the length is the digit count.
		 */
		EAN8 ((short) 8), EAN13 ((short) 13);

		private final short length;

		private EANType(short length) {
			this.length = length;
		}

		public short getLength() {
			return length;
		}
	}
}
