package ch.qualario.common.validation.utils;

import java.math.BigDecimal;

/**
 * Digit counts of numbers, for the Digits constraint.
 */
public final class NumberUtils {

    /**
     * Private constructor. This class is not intended to be instantiated.
     */
    private NumberUtils() {
    }

    /**
     * Checks the length of the integer part and of the fraction, trailing zeros left out: 123.40
     * fits 3 integer and 1 fraction digits.
     *
     * @param number the number
     * @param maxIntegerLength the most digits of the integer part
     * @param maxFractionLength the most digits of the fraction
     * @return <code>true</code> if both parts fit.
     */
    public static boolean isValidNumber(Number number, int maxIntegerLength, int maxFractionLength) {
        // Going through toString keeps a Double's decimal form, so 0.1 stays 0.1; a null number
        // throws.
        BigDecimal value = (number instanceof BigDecimal ? (BigDecimal) number : new BigDecimal(number.toString())).stripTrailingZeros();
        // Stripping can make the scale negative: 1200 becomes 1.2E+3 with scale -2, which counts
        // as no fraction digits.
        int fractionLength = Math.max(value.scale(), 0);
        // Precision minus scale is the integer digit count: for 1.2E+3 that is 2 - (-2) = 4.
        return value.precision() - value.scale() <= maxIntegerLength && fractionLength <= maxFractionLength;
    }
}
