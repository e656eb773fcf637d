package ch.qualario.common.validation.utils;

import ch.qualario.common.utils.CommonArrayUtils;
import ch.qualario.common.validation.constraints.EAN;

/**
 * Handles the validation of an EAN number, either EAN8 or EAN13
 */
public final class EANUtils {

    /**
     * Singleton constructor. This class is not intended to be instantiated.
     */
    private EANUtils() {
    }

    /**
     * Either validate EAN8 or EAN13.
     *
     * @param ean the EAN number.
     * @return <code>true</code> if valid EAN.
     */
    public static boolean isValidEAN(final String ean) {
        // Only 8 or 13 characters are considered; anything else fails before the digit loop.
        if ((ean == null) || ((ean.length() != 8) && (ean.length() != 13))) {
            return false;
        }
        int sum = 0;
        int weight;
        for (int i = 0; i < ean.length(); i++) {
            char c = ean.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
            if (ean.length() == 8) {
                // EAN-8 weights run 3,1,3,1 from the first digit, e.g. index 0 gives 1 + 1*2 = 3.
                weight = 1 + (i + 1) % 2 * 2;
            } else {
                // EAN-13 weights run 1,3,1,3 from the first digit, so both lengths weight the last
                // (check) digit with 1.
                weight = 1 + (i % 2 * 2);
            }
            // Subtracting 48 turns the digit character into its value; the check digit is summed
            // too, so a valid code totals a multiple of 10.
            sum += (c - 48) * weight;
        }
        return sum % 10 == 0;
    }

    /**
     * Validates the EAN against the given types; any one of them will do.
     *
     * @param ean the EAN number.
     * @param eanTypes list of EAN types.
     * @return <code>true</code> if valid EAN.
     */
    public static boolean isValidEAN(final String ean, final EAN.EANType[] eanTypes) {
        // Any listed type may match, so listing both EAN8 and EAN13 accepts either length.
        if (CommonArrayUtils.isSet(eanTypes)) {
            for (int i = 0; i < eanTypes.length; i++) {
                if (isValidEAN(ean, eanTypes[i].getLength())) {
                    return true;
                }
            }
            return false;
        }
        return isValidEAN(ean);
    }

    /**
     * Is valid EAN of a given type.
     *
     * @param ean the EAN number.
     * @param length the EAN expected length.
     * @return <code>true</code> if valid EAN according to length.
     */
    private static boolean isValidEAN(final String ean, final short length) {
        // The length is checked first so a valid EAN of the other kind is rejected.
        return (ean != null && ean.length() == length && isValidEAN(ean));
    }

    /**
     * Validate an EAN number.
     *
     * <p>The EAN 8 (EAN-8 barcode) consists of:
     * - 8 digits, of which the last one is a checksum character.
     * - The other digits are the EAN Prefix in which the first two are the Country Indicator, plus the EAN article number.
     * The check-digit computation has two different weightings - (3-1-3-1-...) - depending on the whether the barcode is even or odd.</p>
     *
     * <p>An EAN 13 is very similar to the EAN 8, but is a 13 digit number The first three digits (EAN-13 Prefix) are the
     * Country Indicator, followed by the following 9 digits as the Product Code, followed by the last check-digit.
     * The check-digit computation has two different weightings  - (1-3-1-3-...) - depending on the whether the barcode is even or odd. </p>
     *
     *  @param ean8 the EAN 8 number.
     * @return <code>true</code> if valid EAN
     */
    public static boolean isValidEAN8(final String ean8) {
        return isValidEAN(ean8, EAN.EANType.EAN8.getLength());
    }

    /**
     * Validate an EAN number.
     *
     * <p>An EAN 13 is very similar to the EAN 8, but is a 13 digit number The first three digits (EAN-13 Prefix) are the
     * Country Indicator, followed by the following 9 digits as the Product Code, followed by the last check-digit.
     * The check-digit computation has two different weightings  - (1-3-1-3-...) - depending on the whether the barcode is even or odd. </p>
     *
     * @param ean13 the EAN 13 number.
     * @return <code>true</code> if valid EAN
     */
    public static boolean isValidEAN13(final String ean13) {
        return isValidEAN(ean13, EAN.EANType.EAN13.getLength());
    }
}
