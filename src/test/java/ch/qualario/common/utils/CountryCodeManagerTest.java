/*
 * Checks the cached lookup of ISO country names by locale. Names come in the locale's language,
 * and a language-and-country locale either has its own names or falls back to its language. A
 * language without data gives null. The cache is static, so each test purges it first to keep
 * earlier loads from hiding what the test checks.
 */
package ch.qualario.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CountryCodeManagerTest {

    @BeforeEach
    void purge() {
        CountryCodeManager.purgeCache();
    }

    @Test
    void namesInTheLocalesLanguage() {
        assertEquals("Schweiz", CountryCodeManager.getCountryCodes(Locale.GERMAN).get("CH"));
        assertEquals("Suisse", CountryCodeManager.getCountryCodes(Locale.FRENCH).get("CH"));
        assertEquals("United States", CountryCodeManager.getCountryCodes(Locale.ENGLISH).get("US"));
        // Every ISO country code gets a name.
        assertEquals(Locale.getISOCountries().length, CountryCodeManager.getCountryCodes(Locale.ITALIAN).size());
    }

    @Test
    void countryLocaleFallsBackToItsLanguage() {
        // de_AT is expected to return the plain German names.
        assertEquals("Deutschland", CountryCodeManager.getCountryCodes(new Locale("de", "AT")).get("DE"));
    }

    @Test
    void languageAndCountryLocalesAreCachedApart() {
        Locale swiss = new Locale("de", "CH");
        assertEquals("Schweiz", CountryCodeManager.getCountryCodes(Locale.GERMAN).get("CH"));
        assertEquals("Schwiiz", CountryCodeManager.getCountryCodes(swiss).get("CH"));
        // Loading in the opposite order after a purge gives the same two results, so neither entry
        // is stored under the other's key.
        CountryCodeManager.purgeCache();
        assertEquals("Schwiiz", CountryCodeManager.getCountryCodes(swiss).get("CH"));
        assertEquals("Schweiz", CountryCodeManager.getCountryCodes(Locale.GERMAN).get("CH"));
    }

    @Test
    void languageWithoutFileGivesNull() {
        assertNull(CountryCodeManager.getCountryCodes(new Locale("xx")));
    }
}
