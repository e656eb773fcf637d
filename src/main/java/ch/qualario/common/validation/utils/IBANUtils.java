package ch.qualario.common.validation.utils;

import ch.qualario.common.utils.CommonStringUtils;

/**
 * Handles the validation of an IBAN number.
 */
public final class IBANUtils {

    /**
     * Singleton constructor. This class is not intended to be instantiated.
     */
    private IBANUtils() {
    }

    /**
     * Performs the finite field arithmetic mod 97 operation on a (possibly very large) decimal number.
     * If the result of the mod operation is 1, the number successfully passed the check.
     *
     * @param iban the IBAN account number.
     * @return <code>true</code> if valid IBAN.
     */
    public static boolean isValidIBAN(final String iban) {
        if (!CommonStringUtils.isNotBlank(iban)){
            return false;
        }

        // Rearrange symbols.
        String myIban = iban.replaceAll("[^0-9a-zA-Z]*", "").toUpperCase();
        // At least five characters, separators aside, are needed so the four-character move below
        // leaves something behind.
        if (myIban.length() < 5){
            return false;
        }
        // Country code and check digits move to the end, e.g. "CH93..." becomes "...CH93".
        myIban = myIban.substring(4, myIban.length()) + myIban.substring(0, 4);

        // Change alphabet.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < myIban.length(); i++) {
            char c = myIban.charAt(i);
            int v = 0;
          	if (Character.isLetter(c)) {
              // Letters map A=10 to Z=35 after upper-casing.
              v = c - 65 + 10;
          	}
          	else {
              v = c - 48;
          	}
          	buf.append(v);
        }

        // Calculate checksum.
        String checkSumStr = buf.toString();
        // Digits are folded one at a time modulo 97 so the value never exceeds a long, however
        // long the IBAN.
        long checkSum = Integer.parseInt(checkSumStr.substring(0, 1));
        for (int i = 1; i < checkSumStr.length(); i++) {
        	int v = Integer.parseInt(checkSumStr.substring(i, i + 1));
        	checkSum *= 10;
        	checkSum += v;
        	checkSum %= 97;
        }
        return (checkSum == 1);
    }
}
