/*
 * Declares a String field stored in the string column; a default beginning with "i18n:" is read
 * back as a resolved message.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

public class FieldString extends FieldDescriptor<String> {

    public FieldString(Class<? extends FieldRepository> fieldRepositoryClass, String name, String defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }


    @Override
    public Class<String> getDatabaseValueClass() {
        return String.class;
    }
}
