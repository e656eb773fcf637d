/*
 * Declares a Long field stored in the long column; reads with no id or no row return the given
 * default, possibly null.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

public class FieldLong extends FieldDescriptor<Long> {

    public FieldLong(Class<? extends FieldRepository> fieldRepositoryClass, String name, Long defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }


    @Override
    public Class<Long> getDatabaseValueClass() {
        return Long.class;
    }
}
