/*
 * Checks that I18n.toString shows the key followed by its arguments, comma-joined, in brackets.
 */
package ch.qualario.common.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class I18nTest {

    @Test
    void toStringShowsKeyAndArguments() {
        assertEquals("key[a,b]", I18n.of("key", "a", "b").toString());
    }
}
