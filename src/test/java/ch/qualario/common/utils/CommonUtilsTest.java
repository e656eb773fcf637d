/*
 * Covers helpers that share no state: BigDecimal parsing and rounding to an increment, salted
 * password hashing and checking, mapping tab-separated lines to PostalCodeEntry beans and keying
 * or grouping them by a property, and classpath pattern lookups. The bean tests reuse one text and
 * one mapper, so their counts follow from its three non-empty lines.
 */
package ch.qualario.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qualario.common.utils.CommonPasswordUtils.PasswordAndSalt;

import java.io.BufferedReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CommonUtilsTest {

    @Test
    void bigDecimalsAndRounding() {
        assertEquals(new BigDecimal("1.50"), CommonMathUtils.getBigDecimalValue("1.50"));
        assertThrows(RuntimeException.class, () -> CommonMathUtils.getBigDecimalValue("one"));
        // Rounding goes to the nearest multiple of the increment: 1.03 / 0.05 = 20.6, which rounds
        // to 21 and gives 1.05. A zero increment leaves the value unchanged.
        assertEquals(new BigDecimal("1.05"), CommonMathUtils.round(new BigDecimal("1.03"), new BigDecimal("0.05")));
        assertEquals(new BigDecimal("1.03"), CommonMathUtils.round(new BigDecimal("1.03"), BigDecimal.ZERO));
        // Money rounds to 0.05 with two decimals: 324.065 / 0.05 = 6481.3, rounded to 6481, gives
        // 324.05, and 952 gains the scale 952.00.
        assertEquals(new BigDecimal("324.05"), CommonMathUtils.roundMoney(new BigDecimal("324.065")));
        assertEquals(new BigDecimal("952.00"), CommonMathUtils.roundMoney(new BigDecimal("952")));
    }

    @Test
    void passwords() throws Exception {
        // The salt is generated and returned in Base64 along with the hash, at a fixed length of
        // 12 characters. Checking needs the same salt, algorithm and iteration count, so a changed
        // letter case, a different count or a null hash all fail.
        PasswordAndSalt encoded = CommonPasswordUtils.encodePassword("secret", "SHA-256", 10);
        assertEquals(12, encoded.getBase64Salt().length());
        assertTrue(CommonPasswordUtils.checkPassword("secret", encoded.getBase64Password(), encoded.getBase64Salt(), "SHA-256", 10));
        assertFalse(CommonPasswordUtils.checkPassword("Secret", encoded.getBase64Password(), encoded.getBase64Salt(), "SHA-256", 10));
        assertFalse(CommonPasswordUtils.checkPassword("secret", encoded.getBase64Password(), encoded.getBase64Salt(), "SHA-256", 11));
        assertFalse(CommonPasswordUtils.checkPassword("secret", null, encoded.getBase64Salt(), "SHA-256", 10));
        // Encoding again with the stored salt reproduces the same hash, which is what lets
        // checkPassword compare them.
        assertEquals(encoded.getBase64Password(), CommonPasswordUtils.encodePassword("secret", encoded.getBase64Salt(), "SHA-256", 10).getBase64Password());
    }

    /**
     * Four lines, one of them empty and skipped, with code 1000 appearing twice so that the keyed
     * reader and the duplicate-keeping reader give different results.
     */
    private static final String LINES = "1000\tLausanne\n\n1200\tGenève\n1000\tLausanne 25\n";

    /**
     * Parses the first column as the postal code; a non-numeric first column would throw
     * NumberFormatException out of the reader.
     */
    private static final CommonIOUtils.CommonBeanStringArrayMapper<PostalCodeEntry> MAPPER =
            fields -> new PostalCodeEntry(Integer.parseInt(fields[0]), fields[1], fields[1], "VD");

    @Test
    void beansFromTabSeparatedLines() {
        List<PostalCodeEntry> list = CommonIOUtils.beansFromReader(new StringReader(LINES), MAPPER);
        assertEquals(3, list.size());
        // When keyed by postalCode, a later line replaces an earlier one with the same key, so
        // 1000 maps to Lausanne 25 and only two keys remain.
        Map<Integer, PostalCodeEntry> keyed = CommonIOUtils.beansFromReader(new StringReader(LINES), MAPPER, "postalCode");
        assertEquals("Lausanne 25", keyed.get(1000).getCity());
        assertEquals(2, keyed.size());
        // The duplicate-keeping variant collects every entry per key in file order.
        Map<Integer, List<PostalCodeEntry>> duplicates = CommonIOUtils.beansFromReaderWithDuplicate(new StringReader(LINES), MAPPER, "postalCode");
        assertEquals("Lausanne", duplicates.get(1000).get(0).getCity());
        assertEquals(2, duplicates.get(1000).size());
        // A property the bean does not have makes the reader throw.
        assertThrows(RuntimeException.class, () -> CommonIOUtils.beansFromReader(new StringReader(LINES), MAPPER, "zip"));
    }

    @Test
    void groupAndMapByField() {
        List<PostalCodeEntry> entries = CommonIOUtils.beansFromReader(new StringReader(LINES), MAPPER);
        Map<Integer, List<PostalCodeEntry>> groups = CommonReflectionUtils.groupByField(entries, "postalCode");
        assertEquals(2, groups.get(1000).size());
        Map<String, PostalCodeEntry> byCity = CommonReflectionUtils.collection2Map(entries, "city");
        assertEquals(1200, byCity.get("Genève").getPostalCode());
        assertEquals(3, byCity.size());
        // Unlike the reader, grouping by an unknown property gives an empty map instead of
        // throwing.
        assertTrue(CommonReflectionUtils.groupByField(entries, "zip").isEmpty());
    }

    @Test
    void classpathResources() throws Exception {
        // The classpath*: prefix is required; without it findUniqueResource throws
        // IllegalArgumentException, and with no match it throws a RuntimeException.
        assertEquals("plz_p1.txt", CommonResourcesPatternResolver.findUniqueResource("classpath*:plz*.txt").getFilename());
        // The ?? wildcard matches exactly two characters, so only the files with a two-letter
        // language suffix count.
        assertEquals(4, CommonResourcesPatternResolver.findResources("classpath*:countries_??.properties").length);
        try (BufferedReader reader = new BufferedReader(CommonResourcesPatternResolver.getUniqueResource("classpath*:countries_de.properties", null))) {
            assertEquals("ANDORRA;AD", reader.readLine());
        }
        // Matched classes come back as slash-separated paths relative to the classpath root.
        Collection<String> classes = CommonResourcesPatternResolver.resolveClassesFromPattern("classpath*:ch/qualario/common/i18n/I18n*.class");
        assertTrue(classes.contains("ch/qualario/common/i18n/I18nException.class"), classes.toString());
        // A path with no wildcard comes back as it stands, in a one-element list.
        assertEquals(List.of("a/B.class"), CommonResourcesPatternResolver.resolveClassesFromPattern("a/B.class"));
        assertThrows(RuntimeException.class, () -> CommonResourcesPatternResolver.findUniqueResource("classpath*:nothing*.txt"));
        assertThrows(IllegalArgumentException.class, () -> CommonResourcesPatternResolver.findUniqueResource("plz*.txt"));
    }
}
