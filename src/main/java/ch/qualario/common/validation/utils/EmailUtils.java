package ch.qualario.common.validation.utils;

import org.apache.commons.validator.routines.EmailValidator;

/**
 * Set of utils dedicated to handle Email.
 */
public final class EmailUtils {

    /**
     * Returns true if the Email address is syntactically valid.
     *
     * @param email email address.
     * @return <code>true</code> if the Email address is syntactically valid.
     */
    public static boolean isValidEmail(final String email) {
        // The shared library instance is used; null input returns false.
        return EmailValidator.getInstance().isValid(email);
    }
}
