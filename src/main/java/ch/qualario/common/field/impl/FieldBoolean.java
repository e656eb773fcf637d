/*
 * Declares a Boolean field stored in the boolean column; with no stored row, reads return the
 * given default, which may be null.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

public class FieldBoolean extends FieldDescriptor<Boolean> {

    public FieldBoolean(Class<? extends FieldRepository> fieldRepositoryClass, String name, Boolean defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }


    @Override
    public Class<Boolean> getDatabaseValueClass() {
        return Boolean.class;
    }
}
