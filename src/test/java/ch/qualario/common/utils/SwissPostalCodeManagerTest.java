/*
 * Checks the shared Swiss postal code instance: exact lookup by number or text, prefix search,
 * existence checks, guessing the official city name from a code and free text, and the sorted city
 * lists. The tests only call reading methods on it.
 */
package ch.qualario.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SwissPostalCodeManagerTest {

    private final SwissPostalCodeManager manager = SwissPostalCodeManager.getInstance();

    @Test
    void matchAndExistence() {
        assertEquals("Genève", manager.match(1201).get(0).getCity());
        assertEquals("Zürich Änderungsdienst", manager.match("8009").get(0).getCity());
        // Text that is not all digits, or has too many digits to be a code, gives an empty list
        // instead of an exception.
        assertTrue(manager.match("12a").isEmpty());
        assertTrue(manager.match("12345678901").isEmpty());
        assertTrue(manager.npaExists(3800));
        assertFalse(manager.isValidNPA(1001));
        List<Integer> codes = manager.matches("800").stream().map(PostalCodeEntry::getPostalCode).collect(Collectors.toList());
        // A prefix returns every code that starts with it, in ascending order.
        assertEquals(List.of(8000, 8001, 8009), codes);
    }

    @Test
    void guessCity() {
        // City matching ignores case, and input lacking the official name's "b." still finds it.
        // An unknown code gives null, and empty text gives Interlaken for 3800.
        assertEquals("Unterseen", manager.guessCity("3800", "UNTERSEEN"));
        assertEquals("Matten b. Interlaken", manager.guessCity("3800", "Matten Interlaken"));
        assertNull(manager.guessCity("1001", "Lausanne"));
        assertEquals("Interlaken", manager.guessCity("3800", ""));
    }

    @Test
    void citiesSortedWithAndWithoutDistribution() {
        List<String> cities = manager.getCities();
        // Comparing with a sorted, deduplicated copy shows the list is already sorted and has no
        // duplicates.
        assertEquals(cities.stream().sorted().distinct().collect(Collectors.toList()), cities);
        assertTrue(cities.contains("Zürich Änderungsdienst"));
        assertTrue(manager.getCitiesWithoutDistribution().contains("Zürich"));
        // The list without distribution drops suffixed names such as Zürich Änderungsdienst but
        // keeps plain Zürich.
        assertFalse(manager.getCitiesWithoutDistribution().contains("Zürich Änderungsdienst"));
    }
}
