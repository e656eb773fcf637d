/*
 * Declares a String field whose database value class is the FieldLongStringType marker, so its
 * text goes to the blob column as UTF-8 instead of the string column.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldLongStringType;
import ch.qualario.common.field.FieldRepository;

public class FieldLongText extends FieldDescriptor<String> {

    public FieldLongText(Class<? extends FieldRepository> fieldRepositoryClass, String name, String defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }


    @Override
    public Class<FieldLongStringType> getDatabaseValueClass() {
        return FieldLongStringType.class;
    }
}
