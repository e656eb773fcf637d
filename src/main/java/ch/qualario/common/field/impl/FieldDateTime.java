/*
 * Declares a LocalDateTime field in the datetime column whose default can be the current moment
 * instead of a fixed value.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

import java.time.LocalDateTime;

public class FieldDateTime extends FieldDescriptor<LocalDateTime> {

    protected boolean defaultNow = false;


    public FieldDateTime(Class<? extends FieldRepository> fieldRepositoryClass, String name, LocalDateTime defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }

    public FieldDateTime(Class<? extends FieldRepository> fieldRepositoryClass, String name, LocalDateTime defaultValue, boolean defaultNow) {
        super(fieldRepositoryClass, name, defaultValue);
        this.defaultNow = defaultNow;
    }


    /**
     * Evaluated per call, so with a null default and defaultNow true, two reads of a missing row
     * return different timestamps; a non-null default always wins.
     */
    @Override
    public LocalDateTime getDefaultValue() {
        if(this.defaultValue == null && this.defaultNow) {
            return LocalDateTime.now();
        } else {
            return super.getDefaultValue();
        }
    }


    @Override
    public Class<LocalDateTime> getDatabaseValueClass() {
        return LocalDateTime.class;
    }
}
