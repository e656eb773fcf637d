/*
 * Checks the static postal code helpers: whether a code exists, exact lookup by number or digit
 * text, and prefix search. The expected names carry accents, so the tests also check that the data
 * is read with its characters intact.
 */
package ch.qualario.common.validation.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qualario.common.utils.PostalCodeEntry;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class NPAUtilsTest {

    @Test
    void knownAndUnknownCodes() {
        assertTrue(NPAUtils.isValidNPA(1000));
        assertTrue(NPAUtils.npaExists(8037));
        assertFalse(NPAUtils.isValidNPA(1001));
    }

    @Test
    void matchReadsAccentedNames() {
        assertEquals("Zürich", NPAUtils.match(8001).get(0).getCity());
        assertEquals("Neuchâtel", NPAUtils.getInstance().match("2000").get(0).getCity());
        // 3800 has three entries, so match returns a list rather than a single entry.
        assertEquals(3, NPAUtils.match(3800).size());
        assertTrue(NPAUtils.match(1001).isEmpty());
        // match expects digits, so a city name finds nothing.
        assertTrue(NPAUtils.getInstance().match("Genève").isEmpty());
    }

    @Test
    void matchesByPrefix() {
        List<Integer> codes = NPAUtils.matches("100").stream().map(PostalCodeEntry::getPostalCode).collect(Collectors.toList());
        // Prefix results are in ascending order and skip codes that do not exist, such as 1001 and
        // 1002.
        assertEquals(List.of(1000, 1003, 1004, 1005, 1006, 1007), codes);
        // The int form also searches by prefix; 9100 has one match.
        assertEquals(1, NPAUtils.matches(9100).size());
        assertTrue(NPAUtils.matches("x").isEmpty());
        assertTrue(NPAUtils.matches("12345678901").isEmpty());
    }
}
