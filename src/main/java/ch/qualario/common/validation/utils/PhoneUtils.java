package ch.qualario.common.validation.utils;

import java.util.regex.Pattern;

/**
 * Set of custom utilities for handling validation of phone numbers.
 */
public final class PhoneUtils {

    /**
     * Check if the given phone to be in the international format.
     *
     * @param internationalPhone the phone number
     * @return <code>true</code> if valid, <code>false</code> otherwise
     */
    public static boolean isValidInternational(final String internationalPhone) {
        // Requires a plus followed by at least eleven digits and nothing else; null input throws.
        return Pattern.matches("\\+\\d{11,}", internationalPhone);
    }
}
