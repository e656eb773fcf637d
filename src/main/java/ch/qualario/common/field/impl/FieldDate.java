/*
 * Declares a LocalDate field in the date column whose default can be the current date instead of a
 * fixed value.
 */
package ch.qualario.common.field.impl;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldRepository;

import java.time.LocalDate;

public class FieldDate extends FieldDescriptor<LocalDate> {

    protected boolean defaultNow = false;


    public FieldDate(Class<? extends FieldRepository> fieldRepositoryClass, String name, LocalDate defaultValue) {
        super(fieldRepositoryClass, name, defaultValue);
    }

    public FieldDate(Class<? extends FieldRepository> fieldRepositoryClass, String name, LocalDate defaultValue, boolean defaultNow) {
        super(fieldRepositoryClass, name, defaultValue);
        this.defaultNow = defaultNow;
    }


    /**
     * Computed on every call: with no fixed default and defaultNow set, each read of a missing row
     * gets the date of that read; a fixed default wins over defaultNow.
     */
    @Override
    public LocalDate getDefaultValue() {
        if(this.defaultValue == null && this.defaultNow) {
            return LocalDate.now();
        } else {
            return super.getDefaultValue();
        }
    }


    @Override
    public Class<LocalDate> getDatabaseValueClass() {
        return LocalDate.class;
    }
}
