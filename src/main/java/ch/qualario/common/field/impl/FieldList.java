/*
 * Declares a list-of-strings field that FieldRepositoryProxyCall stores as one comma-joined UTF-8
 * blob; List.class is returned through a raw cast because a Class cannot carry the String type
 * argument.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

import java.util.List;

public class FieldList extends FieldDescriptor<List<String>> {

    public FieldList(Class<? extends FieldRepository> fieldRepositoryClass, String name, List<String> defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }


    @Override
    public Class<List<String>> getDatabaseValueClass() {
        return (Class<List<String>>) (Class) List.class;
    }
}
