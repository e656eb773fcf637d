/*
 * Validates single values against the library's constraint annotations with the default provider.
 * validateValue checks a value against the constraints of a named field without creating a bean,
 * so Bean only carries annotations and its fields are never set. Most tests pair an accepted value
 * with one that differs in a single check digit.
 */
package ch.qualario.common.validation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qualario.common.validation.constraints.CreditCard;
import ch.qualario.common.validation.constraints.CreditCard.CreditCardType;
import ch.qualario.common.validation.constraints.EAN;
import ch.qualario.common.validation.constraints.EAN.EANType;
import ch.qualario.common.validation.constraints.Email;
import ch.qualario.common.validation.constraints.GLN;
import ch.qualario.common.validation.constraints.IBAN;
import ch.qualario.common.validation.constraints.InetAddress;
import ch.qualario.common.validation.constraints.InternationalPhone;
import ch.qualario.common.validation.constraints.NPA;
import ch.qualario.common.validation.constraints.NotBlank;
import ch.qualario.common.validation.constraints.SSN;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;

/**
 * The library's own constraints, checked on a bean's fields by a Bean Validation provider.
 */
class ConstraintsTest {

    /**
     * Built once and shared, which the Bean Validation contract allows because a Validator is
     * thread-safe.
     */
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    static class Bean {
        @Email String email;
        @IBAN String iban;
        @EAN String ean;
        @EAN(types = EANType.EAN8) String ean8;
        @EAN(types = EANType.EAN13) String ean13;
        /**
         * Types restrict the accepted lengths: ean8 takes only 8 digits, ean13 only 13, and ean
         * with no types takes either.
         */
        @EAN(types = { EANType.EAN8, EANType.EAN13 }) String eanEither;
        @GLN String gln;
        @CreditCard String card;
        @CreditCard(types = CreditCardType.VISA) String visa;
        @InetAddress String address;
        @InternationalPhone String phone;
        @NotBlank String name;
        @SSN String ssn;
        /**
         * Declared as Object so that Integer, Long and String values can all be passed to the same
         * constraint.
         */
        @NPA Object npa;
    }

    /**
     * True when the value raises no violation; the field name must exist on Bean, or the provider
     * throws IllegalArgumentException.
     */
    static boolean valid(String field, Object value) {
        return VALIDATOR.validateValue(Bean.class, field, value).isEmpty();
    }

    @Test
    void emailAndIban() {
        assertTrue(valid("email", "a@example.com"));
        assertFalse(valid("email", "a@b@c"));
        assertTrue(valid("iban", "CH93 0076 2011 6238 5295 7"));
        // Changing only the last digit breaks the check digits, and a too-short value fails as
        // well.
        assertFalse(valid("iban", "CH93 0076 2011 6238 5295 8"));
        assertFalse(valid("iban", "CH 9 "));
    }

    @Test
    void eanWithAndWithoutTypesAndGln() {
        assertTrue(valid("ean", "96385074"));
        assertTrue(valid("ean", "4006381333931"));
        assertFalse(valid("ean", "4006381333932"));
        assertTrue(valid("ean8", "96385074"));
        assertFalse(valid("ean8", "4006381333931"));
        assertTrue(valid("ean13", "4006381333931"));
        assertFalse(valid("ean13", "96385074"));
        assertTrue(valid("eanEither", "96385074"));
        assertTrue(valid("eanEither", "4006381333931"));
        assertFalse(valid("eanEither", "4006381333932"));
        // The tests expect the same results for GLN as for the EAN-13 values above.
        assertTrue(valid("gln", "4006381333931"));
        assertFalse(valid("gln", "4006381333932"));
    }

    @Test
    void creditCardWithAndWithoutTypes() {
        assertTrue(valid("card", "4111111111111111"));
        assertTrue(valid("card", "5555555555554444"));
        assertFalse(valid("card", "4111111111111112"));
        assertTrue(valid("visa", "4111111111111111"));
        // A Mastercard number that is valid on its own fails the visa field, so the types narrow
        // the accepted issuers.
        assertFalse(valid("visa", "5555555555554444"));
    }

    @Test
    void inetAddressAndInternationalPhone() {
        assertTrue(valid("address", "127.0.0.1"));
        assertTrue(valid("address", "::1"));
        // Both IPv4 and IPv6 literals pass; 256 is out of range for an IPv4 part.
        assertFalse(valid("address", "256.1.1.1"));
        assertTrue(valid("phone", "+41441234567"));
        // The number needs a leading + and country code, while a blank value passes.
        assertFalse(valid("phone", "0441234567"));
        assertTrue(valid("phone", " "));
    }

    @Test
    void notBlankAndSsn() {
        assertTrue(valid("name", "x"));
        // Unlike the other constraints here, NotBlank rejects null and whitespace-only text.
        assertFalse(valid("name", " "));
        assertFalse(valid("name", null));
        assertTrue(valid("ssn", "756.1234.5678.97"));
        // The 13 digits pass with or without the dots.
        assertTrue(valid("ssn", "7561234567897"));
        assertFalse(valid("ssn", "756.1234.5678.98"));
    }

    @Test
    void npaMustExist() {
        assertTrue(valid("npa", 1000));
        assertTrue(valid("npa", 8037L));
        assertTrue(valid("npa", "2000"));
        assertFalse(valid("npa", 1001));
        assertFalse(valid("npa", "Bern"));
        // Strings are read as codes: non-digits and an 11-digit string fail, and 1001 fails
        // because no such code exists.
        assertFalse(valid("npa", "12345678901"));
    }

    @Test
    void nullPassesWhereTheValidatorSaysSo() {
        // Null is valid for each of these, so a field must also carry a NotNull constraint to be
        // required.
        for (String field : new String[] { "email", "iban", "ean", "gln", "card", "address", "phone", "ssn", "npa" }) {
            assertTrue(valid(field, null), field);
        }
    }
}
