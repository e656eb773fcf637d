/*
 * Declares a decimal field, stored in and read from the FieldDatabase float column as a
 * BigDecimal, with a caller-supplied default that may be null.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

import java.math.BigDecimal;

public class FieldBigDecimal extends FieldDescriptor<BigDecimal> {

    public FieldBigDecimal(Class<? extends FieldRepository> fieldRepositoryClass, String name, BigDecimal defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }


    @Override
    public Class<BigDecimal> getDatabaseValueClass() {
        return BigDecimal.class;
    }
}
