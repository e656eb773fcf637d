package ch.qualario.common.validation.utils;

import ch.qualario.common.utils.CommonMathUtils;
import ch.qualario.common.utils.CommonStringUtils;

import java.math.BigDecimal;

import org.springframework.util.Assert;

/**
 * Provides validation methods for post accounts.
 * <p>
 * Note that a post account does not necessarily have all the three components. This should be correctly taken into
 * account based on the context.
 */
public final class PostAccountUtils {

    /**
     * Private constructor. This class is not intended to be instantiated.
     */
    private PostAccountUtils() {
    }


    private static int mod10Table[] = {0, 9, 4, 6, 8, 2, 7, 1, 3, 5};

    /**
     * Return the MOD10 code
     *
     * @param str the string to calculate MOD10 code.
     * @return MOD10 code
     */
    public static int calculateMod10(String str) {
        // Recursive mod-10 check: each step adds the digit to the carry and maps through the
        // table; the check digit brings the final carry to 10.
        int carry = 0;
        for (int i = 0; i < str.length(); i++)
            carry = mod10Table[(carry + Integer.valueOf(str.substring(i, i + 1))) % 10];

        return (10 - carry) % 10;
    }

    /**
     * Check if the given Post Account to be valid.
     *
     * @param postAccount the posy account number.
     * @return <code>true</code> if valid, <code>false</code> otherwise
     */
    public static boolean isValidPostAccount(String postAccount) {
        if (CommonStringUtils.isNotEmpty(postAccount)) {
            // Only digits and hyphens are allowed before splitting.
            if (!postAccount.matches("[0-9\\-]+")) {
                return false;
            }

            String accountParts[] = postAccount.split("-");

            // Exactly three parts are required: prefix, number and check digit.
            if (accountParts.length != 3) {
                return false;
            }

            // Prefix padded to 2 and number to 6, e.g. "1-162" becomes "01000162".
            String checkValue = CommonStringUtils.leftPad(accountParts[0], 2, "0") + CommonStringUtils.leftPad(accountParts[1], 6, "0");
            int digit = new Integer(accountParts[2]);
            int checkDigit = calculateMod10(checkValue);
            return checkDigit == digit;
        }
        // Empty or null counts as valid, leaving presence checks to the caller.
        return true;
    }

    /**
     * Creates a BVR reference for the given parameter ensuring the resulting reference to be valid.
     *
     * @param bvrIdentificationNumber the BVR Identification Number to be placed at the head of the reference
     * @param billReference           the bill reference
     * @return a BVR compatible reference
     */
    public static String createBvrReference(String bvrIdentificationNumber, String billReference) {
        Assert.notNull(billReference);
        billReference = billReference.replaceAll("\\-", "");
        if (CommonStringUtils.isEmpty(bvrIdentificationNumber)) {
            bvrIdentificationNumber = "";
        } else {
            bvrIdentificationNumber = bvrIdentificationNumber.replaceAll("[\\-\\.]", "");
        }
        // Zeros are inserted between identification number and bill reference to reach 26 digits
        // before the check digit, 27 in total.
        int nbZeros = 26 - bvrIdentificationNumber.length() - billReference.length();
        String referenceWithoutKey = CommonStringUtils.rightPad(bvrIdentificationNumber, bvrIdentificationNumber.length() + nbZeros, "0") + billReference;
        int checkDigit = calculateMod10(referenceWithoutKey);
        return referenceWithoutKey + Integer.toString(checkDigit);
    }

    /**
     * The the BVR coding line using definition version 9.
     *
     * @param bvrAccountNumber the account number
     * @param bvrReference     the BVR reference
     * @param amount           the amount to be payed
     * @return BVR coding line using definition version 9
     */
    public static String createBvr9CodingLine(String bvrAccountNumber, String bvrReference, BigDecimal amount) {
        amount = CommonMathUtils.roundMoney(amount);
        // "01" plus the amount in cents padded to 10 digits, e.g. 952.00 gives "010000095200".
        String firstPart = "01" + CommonStringUtils.leftPad(amount.toString().replaceAll("\\.", ""), 10, "0");
        String accountParts[] = bvrAccountNumber.split("-");
        String formattedAccount = CommonStringUtils.leftPad(accountParts[0], 2, "0") + CommonStringUtils.leftPad(accountParts[1], 6, "0") + accountParts[2];
        return firstPart + Integer.toString(calculateMod10(firstPart)) + ">" + bvrReference + "+ " + formattedAccount + ">";
    }

    /**
     * Formats the given post account number.
     *
     * @param account the post account number
     * @return the formatted post account
     */
    public static String formatPostAccount(String account) {
        // Only 9-digit strings are formatted; other input is returned unchanged.
        if (account.length() != 9) {
            return account;
        }
        return account.substring(0, 2) + "-" + account.substring(2, 8) + "-" + account.substring(8, 9);
    }

    /**
     * Formats the provided post account to digits.
     *
     * @param account the post account
     * @return the post account as digits
     */
    public static String toDigits(String account) {
        if (CommonStringUtils.countMatches(account, "-") != 2) {
            throw new IllegalArgumentException("account should be properly formated");
        }
        String[] parts = account.split("-");
        return CommonStringUtils.leftPad(parts[0], 2, "0") + CommonStringUtils.leftPad(parts[1], 6, "0") + parts[2];
    }

    /**
     * Reference Handling.
     */
    public static void main(String... args) {
        System.out.println("Create BVR Reference : " + PostAccountUtils.createBvrReference(null, "505271"));
        System.out.println("Create Coding Line : " + PostAccountUtils.createBvr9CodingLine("01-74493-4", PostAccountUtils.createBvrReference(null, "505271"), new BigDecimal("324.065")));
        System.out.println("Create Coding Line : " + PostAccountUtils.createBvr9CodingLine("01-12162-7", PostAccountUtils.createBvrReference("102087145", "27012450003834"), new BigDecimal("952")));
        System.out.println("Create Coding Line : " + PostAccountUtils.createBvr9CodingLine("01-162-4", PostAccountUtils.createBvrReference("102087145", "27012450003834"), new BigDecimal("952")));
    }

    /**
     * Producing nice formatted reference.
     *
     * @param reference the reference number.
     * @return formatting reference number.
     */
    public static String formatReference(String reference) {
        // Padded to the 27-digit reference length and grouped 2 then five groups of 5.
        reference = CommonStringUtils.leftPad(reference, 27, "0");
        String s1 = reference.substring(0, 2);
        String s2 = reference.substring(2, 7);
        String s3 = reference.substring(7, 12);
        String s4 = reference.substring(12, 17);
        String s5 = reference.substring(17, 22);
        String s6 = reference.substring(22, 27);
        return s1 + " " + s2 + " " + s3 + " " + s4 + " " + s5 + " " + s6;
    }

}
