/*
 * Checks that a context scanned from ch.qualario.common fails to start without the base.package
 * system property. Afterwards it puts the property back, so other tests in the same JVM still find
 * it.
 */
package ch.qualario.common.registry;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ClasspathRegistryTest {

    @Test
    void contextWithoutBasePackageFails() {
        // clearProperty returns the old value, kept for the finally block.
        String basePackage = System.clearProperty("base.package");
        try {
            BeanCreationException e = assertThrows(BeanCreationException.class, () -> new AnnotationConfigApplicationContext("ch.qualario.common"));
            // The root cause, not the wrapping exception, carries the registry's message.
            assertTrue(e.getMostSpecificCause().getMessage().startsWith("Base package is not defined in system properties."));
        } finally {
            if (basePackage != null) {
                System.setProperty("base.package", basePackage);
            }
        }
    }
}
