/*
 * Declares a raw byte array field kept in the blob column; the default array is returned as given
 * when no row exists.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

public class FieldBlob extends FieldDescriptor<byte[]> {

    public FieldBlob(Class<? extends FieldRepository> fieldRepositoryClass, String name, byte[] defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }


    @Override
    public Class<byte[]> getDatabaseValueClass() {
        return byte[].class;
    }
}
