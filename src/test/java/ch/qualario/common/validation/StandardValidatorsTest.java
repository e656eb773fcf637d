/*
 * Checks the library's validators for javax's standard constraints, which the overridden factory
 * maps in place of the provider's own. Values of many types are passed through Object fields. The
 * cases show which types each validator accepts, how it compares numbers and times, and that an
 * unsupported type fails instead of throwing.
 */
package ch.qualario.common.validation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.Date;

import javax.validation.Configuration;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Digits;
import javax.validation.constraints.Future;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Past;

import org.hibernate.validator.HibernateValidatorConfiguration;
import org.hibernate.validator.cfg.ConstraintMapping;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;
import org.springframework.validation.beanvalidation.SpringConstraintValidatorFactory;

/**
 * The validators for javax's standard constraints, mapped in place of the provider's own as a
 * caller does, and created by Spring's constraint validator factory.
 */
class StandardValidatorsTest {

    /**
     * postProcessConfiguration runs while afterPropertiesSet builds the factory, so the mappings
     * are in place before the first validation. The cast requires Hibernate Validator as the
     * provider.
     */
    private static final LocalValidatorFactoryBean VALIDATOR = new LocalValidatorFactoryBean() {
        @Override
        protected void postProcessConfiguration(Configuration<?> configuration) {
            HibernateValidatorConfiguration hibernate = (HibernateValidatorConfiguration) configuration;
            ConstraintMapping mapping = hibernate.createConstraintMapping();
            // includeExistingValidators(false) removes the provider's own validators for the
            // constraint, so only the mapped class decides; with true they would stay registered
            // beside it.
            mapping.constraintDefinition(DecimalMax.class).includeExistingValidators(false).validatedBy(DecimalMaxValidator.class);
            mapping.constraintDefinition(DecimalMin.class).includeExistingValidators(false).validatedBy(DecimalMinValidator.class);
            mapping.constraintDefinition(Digits.class).includeExistingValidators(false).validatedBy(DigitsValidator.class);
            mapping.constraintDefinition(Future.class).includeExistingValidators(false).validatedBy(FutureValidator.class);
            mapping.constraintDefinition(Past.class).includeExistingValidators(false).validatedBy(PastValidator.class);
            mapping.constraintDefinition(Max.class).includeExistingValidators(false).validatedBy(MaxValidator.class);
            mapping.constraintDefinition(Min.class).includeExistingValidators(false).validatedBy(MinValidator.class);
            mapping.constraintDefinition(NotNull.class).includeExistingValidators(false).validatedBy(NotNullValidator.class);
            mapping.constraintDefinition(Null.class).includeExistingValidators(false).validatedBy(NullValidator.class);
            hibernate.addMapping(mapping);
        }
    };

    static {
        // The factory must be set before afterPropertiesSet, which reads it during building;
        // Spring's bean factory then creates each validator class.
        VALIDATOR.setConstraintValidatorFactory(new SpringConstraintValidatorFactory(new DefaultListableBeanFactory()));
        // Builds the underlying validator; calls made before this have nothing to delegate to.
        VALIDATOR.afterPropertiesSet();
    }

    static class Bean {
        @DecimalMax("10.5") Object decimalMax;
        @DecimalMin("1.5") Object decimalMin;
        @Digits(integer = 3, fraction = 2) Object digits;
        @Future Object future;
        @Past Object past;
        @Max(10) Object max;
        @Min(5) Object min;
        /**
         * A zero limit tests that a negative fraction is not truncated to 0 and accepted.
         */
        @Min(0) Object minZero;
        @NotNull Object notNull;
        @Null Object mustBeNull;
    }

    static boolean valid(String field, Object value) {
        return VALIDATOR.validateValue(Bean.class, field, value).isEmpty();
    }

    @Test
    void decimalMaxAndMinKeepTheirLimits() {
        // Values compare by number, not scale, so 10.50 equals the 10.5 limit. Strings are parsed,
        // and text that is not a number fails, as does a Boolean, rather than throwing.
        assertTrue(valid("decimalMax", new BigDecimal("10.50")));
        assertFalse(valid("decimalMax", "10.51"));
        assertFalse(valid("decimalMax", BigInteger.valueOf(11)));
        assertFalse(valid("decimalMax", 10.7d));
        assertFalse(valid("decimalMax", "ten"));
        assertFalse(valid("decimalMax", Boolean.TRUE));
        assertTrue(valid("decimalMax", null));
        assertTrue(valid("decimalMin", "1.5"));
        assertFalse(valid("decimalMin", 1));
    }

    @Test
    void digitsCountIntegerAndFraction() {
        // Trailing zeros do not count as fraction digits, so 123.450 passes; 12.345 has three
        // fraction digits and 1234 has four integer digits.
        assertTrue(valid("digits", new BigDecimal("123.450")));
        assertFalse(valid("digits", 1234));
        assertTrue(valid("digits", "12.34"));
        assertFalse(valid("digits", "12.345"));
        assertFalse(valid("digits", "abc"));
        assertFalse(valid("digits", Boolean.TRUE));
    }

    @Test
    void maxAndMinAreInclusive() {
        assertTrue(valid("max", 10));
        assertFalse(valid("max", 11L));
        // Fractional values are compared exactly, not truncated, so 10.7, "10.5" and 10.01 all
        // exceed 10.
        assertFalse(valid("max", 10.7d));
        assertFalse(valid("max", "10.5"));
        assertFalse(valid("max", new BigDecimal("10.01")));
        assertFalse(valid("max", "x"));
        assertTrue(valid("min", BigInteger.valueOf(5)));
        assertFalse(valid("min", 4.2d));
        assertFalse(valid("minZero", -0.5d));
        // A numeric string equal to the limit passes, so the limits are inclusive for text too.
        assertTrue(valid("min", "5"));
    }

    @Test
    void futureAndPastCompareWithNow() {
        // A one-day offset keeps the values well clear of the current instant, which moves on
        // between building them and validating.
        Date tomorrow = new Date(System.currentTimeMillis() + 86_400_000L);
        Date yesterday = new Date(System.currentTimeMillis() - 86_400_000L);
        assertTrue(valid("future", tomorrow));
        assertFalse(valid("future", yesterday));
        assertTrue(valid("past", yesterday));
        assertFalse(valid("past", tomorrow));
        // A long is taken as epoch milliseconds and compared like a Date.
        assertTrue(valid("past", yesterday.getTime()));
        assertFalse(valid("future", yesterday.getTime()));
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        assertTrue(valid("future", nextYear));
        assertFalse(valid("past", nextYear));
        assertTrue(valid("past", LocalDateTime.now().minusHours(1)));
        assertTrue(valid("future", OffsetDateTime.now().plusHours(1)));
        assertFalse(valid("past", OffsetDateTime.now().plusHours(1)));
        // The tests expect LocalDate to fail both Past and Future, even with values a day away.
        assertFalse(valid("past", LocalDate.now().minusDays(1)));
        assertFalse(valid("future", LocalDate.now().plusDays(1)));
    }

    @Test
    void notNullAndNull() {
        assertTrue(valid("notNull", "x"));
        // NotNull rejects null, and Null accepts nothing but null.
        assertFalse(valid("notNull", null));
        assertTrue(valid("mustBeNull", null));
        assertFalse(valid("mustBeNull", "x"));
    }
}
