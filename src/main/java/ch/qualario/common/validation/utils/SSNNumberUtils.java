package ch.qualario.common.validation.utils;

/**
 * Utility class to check some SSN numbers.
 */
public class SSNNumberUtils {

    /**
     * ERR_NO
     */
    public static int ERR_NO = 0;

    /**
     * ERR_LENGTH
     */
    public static int ERR_LENGTH = 1;

    /**
     * ERR_WRONG_CHECKSUM
     */
    public static int ERR_WRONG_CHECKSUM = 2;

    /**
     * ERR_WRONG_COUNTRY
     */
    public static int ERR_WRONG_COUNTRY = 3;

    /**
     * ERR_CONTAINS_NON_DIGITS
     */
    public static int ERR_CONTAINS_NON_DIGITS = 4;

    /**
     * Country code for switzerland
     */
    public static String COUTRY_SWITZERLAND = "756";

    /**
     * @param number the number in format. (756.xxxx.xxxx.xx or 756yyyyyyyyyy)
     * @param countryCode The country code. Can be null if you don't want to check.
     * @return SSNNumberUtils.ERR_LENGTH, SSNNumberUtils.ERR_WRONG_CHECKSUM or SSNNumberUtils.ERR_NO if checked.
     */
    public static int checkSSN(String number, String countryCode) {
        int retVal = ERR_NO;

        if (number != null && number.indexOf("\\.") == -1 && number.length() == 13) {
            number = number.substring(0, 3) + "." + number.substring(3, 7) + "."
                    + number.substring(7, 11) + "." + number.substring(11, 13);
        }

        if (number != null) {
            String[] blocks = getBlocks(number);
            if (!checkBlocks(blocks)) {
                retVal = ERR_LENGTH;
            } else if (countryCode != null && !countryCode.equals("")
                    && !countryCode.equals(blocks[0])) {
                retVal = ERR_WRONG_COUNTRY;
            } else if (!checkNumbers(blocks)) {
                retVal = ERR_CONTAINS_NON_DIGITS;
            } else {
                // The checksum covers the first twelve digits; the thirteenth is compared with it.
                int checksum = getChecksum(getPreparedNo(blocks));
                // we have to extract the checksum
                String givenChksm = blocks[3].substring(1, 2);

                if (!givenChksm.equals(Integer.toString(checksum))) {
                    retVal = ERR_WRONG_CHECKSUM;
                }
            }
        } else {
            // Null is reported as a length error.
            retVal = ERR_LENGTH;
        }

        return retVal;
    }

    /**
     * Checks the blocks length.
     *
     * @param blocks The blocks
     * @return boolean is ok
     */
    public static boolean checkBlocks(String[] blocks) {
        boolean retVal = true;

        if (blocks[0] == null) {
            retVal = false;
        } else if (blocks[1] == null) {
            retVal = false;
        } else if (blocks[2] == null) {
            retVal = false;
        } else if (blocks[3] == null) {
            retVal = false;
        } else if (blocks[0].length() != 3) {
            retVal = false;
        } else if (blocks[1].length() != 4) {
            retVal = false;
        } else if (blocks[2].length() != 4) {
            retVal = false;
        } else if (blocks[3].length() != 2) {
            retVal = false;
        }

        return retVal;
    }

    /**
     * Checks that our blocks only contains 0-9 values.
     *
     * @param blocks The blocks
     * @return boolean is ok
     */
    public static boolean checkNumbers(String[] blocks) {
        boolean retVal = true;

        for (int i = 0; i < blocks.length; i++) {
            for (int j = 0; j < blocks[i].length(); j++) {
                if (!"0123456789".contains(blocks[i].substring(j, j + 1))) {
                    retVal = false;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Each block will be appended and the checknumber will be excluded:
     *
     * @param blocks The blocks
     * @return a prepared String for Checksum check
     */
    public static String getPreparedNo(String[] blocks) {
        return blocks[0] + blocks[1] + blocks[2]
                + blocks[3].substring(0, 1);
    }

    /**
     * Returns the ssn number blocks. Does not check the content.
     *
     * @param number The number
     * @return String[] of blocks
     */
    public static String[] getBlocks(String number) {
        String[] retVal = new String[4];

        // A block stays null when its dot is not at the expected place, which checkBlocks reports
        // as a length error.
        if (number.lastIndexOf('.') > 0) {
            if (number.length() > 3 && number.charAt(3) == '.') {
                retVal[0] = number.substring(0, 3);
            }

            if (number.length() > 9 && number.charAt(8) == '.') {
                retVal[1] = number.substring(4, 8);
            }

            // Block 3 takes everything after position 14, so trailing characters show up as a
            // wrong length.
            if (number.length() > 13 && number.charAt(13) == '.') {
                retVal[2] = number.substring(9, 13);
                retVal[3] = number.substring(14, number.length());
            }
        }

        return retVal;
    }

    /**
     * Rounds to the next full ten minus our added up string values.
     *
     * @param preprocessedNumber The number
     * @return int a checksum
     */
    public static int getChecksum(String preprocessedNumber) {
        int sum = 0;
        int inverseIndex = 0;

        // Weights 3,1,3,... from the rightmost digit of the twelve.
        for (int i = preprocessedNumber.length() - 1; i >= 0; i--) {
            int no = Integer.parseInt(preprocessedNumber.substring(i, i + 1))
                    * (((inverseIndex % 2) == 0) ? 3 : 1);
            sum += no;
            inverseIndex++;
        }

        int nextTen = sum;

        // The check digit is the gap to the next multiple of ten, e.g. sum 47 gives 3 and sum 50
        // gives 0.
        if (((sum / 10) * 10) != sum) {
            nextTen = ((sum / 10) + 1) * 10;
        }

        return nextTen - sum;
    }

    /**
     * formatSSN.
     *
     * @param ssn a {@link String} object.
     * @return a {@link String} object.
     */
    public static String formatSSN(String ssn) {
        // Only 13-character input is dotted; anything else, including null, comes back unchanged.
        if (ssn == null || ssn.length() != 13) {
            return ssn;
        }
        return ssn.substring(0, 3) + "." + ssn.substring(3, 7) + "." + ssn.substring(7, 11) + "." + ssn.substring(11, 13);
    }

    /**
     * main.
     *
     * @param args an array of {@link String} objects.
     */
    public static void main(String[] args) {
        System.out.println(SSNNumberUtils.checkSSN("7568734573728", SSNNumberUtils.COUTRY_SWITZERLAND));
    }

}
