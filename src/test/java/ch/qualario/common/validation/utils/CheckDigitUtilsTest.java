/*
 * Checks the check-digit helpers directly, without a validator. They cover IBAN, EAN, the Swiss
 * social security number with its result codes, and Swiss post accounts with the references and
 * coding lines built from them. They also cover credit card types. Most cases pair a valid number
 * with the same number after one digit is changed.
 */
package ch.qualario.common.validation.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qualario.common.validation.constraints.CreditCard.CreditCardType;
import ch.qualario.common.validation.constraints.EAN.EANType;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class CheckDigitUtilsTest {

    @Test
    void iban() {
        assertTrue(IBANUtils.isValidIBAN("CH9300762011623852957"));
        // Lower case and spaces are accepted; null and too-short values give false rather than
        // throwing.
        assertTrue(IBANUtils.isValidIBAN("de89 3704 0044 0532 0130 00"));
        assertFalse(IBANUtils.isValidIBAN("CH9300762011623852958"));
        assertFalse(IBANUtils.isValidIBAN("CH93"));
        assertFalse(IBANUtils.isValidIBAN("CH 9 "));
        assertFalse(IBANUtils.isValidIBAN(null));
    }

    @Test
    void ean() {
        assertTrue(EANUtils.isValidEAN8("96385074"));
        assertFalse(EANUtils.isValidEAN8("96385075"));
        assertTrue(EANUtils.isValidEAN13("4006381333931"));
        assertFalse(EANUtils.isValidEAN13("96385074"));
        assertFalse(EANUtils.isValidEAN("4006381a33931"));
        // Nine digits is neither EAN-8 nor EAN-13; when types are given, only the listed lengths
        // are accepted.
        assertFalse(EANUtils.isValidEAN("123456789"));
        EANType[] both = { EANType.EAN8, EANType.EAN13 };
        assertTrue(EANUtils.isValidEAN("96385074", both));
        assertTrue(EANUtils.isValidEAN("4006381333931", both));
        assertFalse(EANUtils.isValidEAN("4006381333932", both));
        assertFalse(EANUtils.isValidEAN("96385074", new EANType[] { EANType.EAN13 }));
    }

    @Test
    void ssnResultCodes() {
        // checkSSN returns one error constant, ERR_NO when the number is valid. A null country
        // skips the country check, while "276" gives ERR_WRONG_COUNTRY for the same number.
        assertEquals(SSNNumberUtils.ERR_NO, SSNNumberUtils.checkSSN("756.1234.5678.97", SSNNumberUtils.COUTRY_SWITZERLAND));
        assertEquals(SSNNumberUtils.ERR_NO, SSNNumberUtils.checkSSN("7561234567897", null));
        assertEquals(SSNNumberUtils.ERR_LENGTH, SSNNumberUtils.checkSSN("756.1234.5678.9", null));
        // Null input gives ERR_LENGTH rather than throwing.
        assertEquals(SSNNumberUtils.ERR_LENGTH, SSNNumberUtils.checkSSN(null, null));
        assertEquals(SSNNumberUtils.ERR_LENGTH, SSNNumberUtils.checkSSN("7.5", null));
        assertEquals(SSNNumberUtils.ERR_WRONG_COUNTRY, SSNNumberUtils.checkSSN("756.1234.5678.97", "276"));
        assertEquals(SSNNumberUtils.ERR_CONTAINS_NON_DIGITS, SSNNumberUtils.checkSSN("756.12a4.5678.97", null));
        assertEquals(SSNNumberUtils.ERR_WRONG_CHECKSUM, SSNNumberUtils.checkSSN("7568734573728", SSNNumberUtils.COUTRY_SWITZERLAND));
        assertEquals("756.1234.5678.97", SSNNumberUtils.formatSSN("7561234567897"));
        // formatSSN groups 13 digits with dots and returns shorter text unchanged.
        assertEquals("75612", SSNNumberUtils.formatSSN("75612"));
    }

    @Test
    void postAccountsAndBvr() {
        assertEquals(7, PostAccountUtils.calculateMod10("21000000000313947143000901"));
        assertTrue(PostAccountUtils.isValidPostAccount("01-12162-7"));
        assertFalse(PostAccountUtils.isValidPostAccount("01-12162-8"));
        assertFalse(PostAccountUtils.isValidPostAccount("01-162"));
        assertFalse(PostAccountUtils.isValidPostAccount("01.162.4"));
        assertTrue(PostAccountUtils.isValidPostAccount("01-162-8"));
        assertFalse(PostAccountUtils.isValidPostAccount("01-162-8\\"));
        // Empty text counts as valid here, while a missing check digit, dots instead of dashes, or
        // a trailing character all fail.
        assertTrue(PostAccountUtils.isValidPostAccount(""));
        // Separators are dropped, the digits 505271 are left-padded with zeros, and a final check
        // digit makes 27 digits.
        assertEquals("000000000000000000005052712", PostAccountUtils.createBvrReference(null, "505-271"));
        // The first argument's digits lead, zeros fill the gap up to 26 digits before the
        // reference digits, and the check digit ends the 27.
        assertEquals("102087145000270124500038342", PostAccountUtils.createBvrReference("10-2087.145", "27012450003834"));
        // The amount is first rounded to 0.05, so 324.065 appears as 32405 hundredths padded to
        // ten digits, and the account appears in its nine-digit form 010744934.
        assertEquals("0100000324059>000000000000000000005052712+ 010744934>",
                PostAccountUtils.createBvr9CodingLine("01-74493-4", "000000000000000000005052712", new BigDecimal("324.065")));
        // Nine plain digits are split 2-6-1 into the dashed form, and text that already has dashes
        // is returned unchanged.
        assertEquals("01-000162-4", PostAccountUtils.formatPostAccount("010001624"));
        assertEquals("1-162-4", PostAccountUtils.formatPostAccount("1-162-4"));
        // toDigits pads the prefix to 2 digits and the middle to 6; input without dashes throws
        // IllegalArgumentException.
        assertEquals("010001624", PostAccountUtils.toDigits("1-162-4"));
        assertThrows(IllegalArgumentException.class, () -> PostAccountUtils.toDigits("010001624"));
        // A reference is left-padded to 27 digits and grouped as 2 digits followed by blocks of 5.
        assertEquals("00 00000 00000 00000 00050 52712", PostAccountUtils.formatReference("5052712"));
    }

    @Test
    void creditCards() {
        CreditCardUtils utils = CreditCardUtils.getInstance();
        // The type is read from the number itself; an unknown prefix gives UNDEFINED rather than
        // null.
        assertEquals(CreditCardType.VISA, utils.getCreditCardType("4111111111111111"));
        assertEquals(CreditCardType.AMEX, utils.getCreditCardType("378282246310005"));
        assertEquals(CreditCardType.MASTERCARD, utils.getCreditCardType("5555555555554444"));
        assertEquals(CreditCardType.UNDEFINED, utils.getCreditCardType("1234567890123456"));
        assertTrue(utils.isValidCreditCard("6011111111111117"));
        assertFalse(utils.isValidCreditCard("4111111111111112"));
        // A blank number fails even with an empty type array.
        assertFalse(utils.isValidCreditCard(" ", new CreditCardType[0]));
    }
}
