/*
 * Checks the phone helpers built on libphonenumber. A Swiss number is formatted in national style
 * and another country's number in international style. Text in international, 00-prefixed or Swiss
 * national form parses to the same country code and national number.
 */
package ch.qualario.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import org.junit.jupiter.api.Test;

class CommonPhoneUtilsTest {

    @Test
    void formatBaseCH() {
        assertEquals("044 123 45 67", CommonPhoneUtils.formatBaseCH(Country.CH, 441234567L));
        assertEquals("+49 30 123456", CommonPhoneUtils.formatBaseCH(Country.DE, 30123456L));
    }

    @Test
    void guessCountryAndNumberFormat() {
        for (String text : new String[] { "+41 44 123 45 67", "0041441234567", "0441234567" }) {
            PhoneNumber number = CommonPhoneUtils.guessCountryAndNumberFormat(text);
            assertEquals(41, number.getCountryCode(), text);
            assertEquals(441234567L, number.getNationalNumber(), text);
        }
        // An unknown country calling code gives null rather than an exception.
        assertNull(CommonPhoneUtils.guessCountryAndNumberFormat("+999 123 456"));
    }
}
