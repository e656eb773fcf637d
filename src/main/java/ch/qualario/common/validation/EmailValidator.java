/*
 * Accepts null and otherwise leaves the whole decision on an email address to
 * EmailUtils.isValidEmail, so what counts as valid, including an empty string, is defined there.
 */
package ch.qualario.common.validation;

import ch.qualario.common.validation.constraints.Email;
import ch.qualario.common.validation.utils.EmailUtils;

import javax.validation.ConstraintValidatorContext;

public class EmailValidator extends BaseValidator<Email, String> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.validation.ConstraintValidator#isValid(java.lang.Object,
	 * javax.validation.ConstraintValidatorContext)
	 */
	@Override
	public boolean isValid(String email, final ConstraintValidatorContext constraintValidatorContext) {
		trace(email);
		if (email == null) {
			return true;
		}

		return EmailUtils.isValidEmail(email) ;
	}
}
