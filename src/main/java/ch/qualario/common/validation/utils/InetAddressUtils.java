package ch.qualario.common.validation.utils;

import org.apache.commons.validator.routines.InetAddressValidator;

/**
 * Utilities handling Inet Address validation.
 */
public final class InetAddressUtils {

    /**
     * Returns true if the Inet Address is valid.
     *
     * @param inetAddress address.
     * @return <code>true</code> if the Inet Address is valid.
     */
    public static boolean isValid(final String inetAddress) {
        // Accepts IPv4 and IPv6 text forms as judged by the library instance.
        return InetAddressValidator.getInstance().isValid(inetAddress);
    }
}
