/*
 * Reads and writes descriptor-declared field values through a FieldRepository, choosing which
 * typed column of the FieldDatabase row to use from the descriptor's database value class. Reads
 * fall back to the descriptor's default when there is no id or no row. Writes fetch or create the
 * row, set one column and hand the row back to the repository to persist. Lists and long text are
 * kept as UTF-8 bytes in the blob column.
 */
package ch.qualario.common.field;

import ch.qualario.common.SpringHelper;
import ch.qualario.common.i18n.I18n;
import ch.qualario.common.utils.CommonStringUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.util.Assert;

public class FieldRepositoryProxyCall {


    public <S extends FieldDatabase, T> T getFieldValue(FieldRepository<S> fieldRepository, Long objectId, FieldDescriptor<T> field) {
        Assert.notNull(field);

        // Stays null for a null objectId, so the lookup is skipped and the default is returned.
        S fieldDatabase = null;
        if (objectId != null) {
            fieldDatabase = fieldRepository.getFieldDatabase(objectId, field);
        }

        if (fieldDatabase == null) {
            // A String default starting with "i18n:" is treated as a message key: in
            // "i18n:field.title" every "i18n:" is removed, giving "field.title", which
            // SpringHelper.getMessage resolves.
            if (field.getDefaultValue() instanceof String && ((String)field.getDefaultValue()).startsWith("i18n:")) {
                return (T) SpringHelper.getMessage(I18n.of(((String) field.getDefaultValue()).replaceAll("i18n:", "")));
            } else {
                return field.getDefaultValue();
            }
        } else {
            // The branches are tried in order and the first class match wins; a database value
            // class matching none of them falls through to return null.
            if(String.class.isAssignableFrom(field.getDatabaseValueClass())) {
                return (T) fieldDatabase.getValueString();
            } else
            if(Long.class.isAssignableFrom(field.getDatabaseValueClass())) {
                return (T) fieldDatabase.getValueLong();
            } else
            if(Boolean.class.isAssignableFrom(field.getDatabaseValueClass())) {
                return (T) fieldDatabase.getValueBoolean();
            } else
            if(BigDecimal.class.isAssignableFrom(field.getDatabaseValueClass())) {
                return (T) fieldDatabase.getValueFloat();
            } else
            if(byte[].class.isAssignableFrom(field.getDatabaseValueClass())) {
                return (T) fieldDatabase.getValueBlob();
            } else
            if(LocalDate.class.isAssignableFrom(field.getDatabaseValueClass())) {
                return (T) fieldDatabase.getValueDate();
            } else
            if(LocalDateTime.class.isAssignableFrom(field.getDatabaseValueClass())) {
                return (T) fieldDatabase.getValueDatetime();
            } else
            if(List.class.isAssignableFrom(field.getDatabaseValueClass())) {

                try {
                    // List has been stored as blob and needs to be converted. An empty blob is an empty
                    // list, and empty items at the end are kept. Items holding "," come back split.
                    String joined = new String(fieldDatabase.getValueBlob(), "UTF-8");
                    // Example: the bytes of "a,,b," read back as four items: a, empty, b, empty.
                    // Collections.emptyList is immutable and Arrays.asList is fixed-size, so
                    // callers cannot add to the result.
                    return (T) (joined.isEmpty() ? Collections.emptyList() : Arrays.asList(joined.split(",", -1)));
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            } else
            if(FieldLongStringType.class.isAssignableFrom(field.getDatabaseValueClass())) {

                try {
                    // FieldLongText values live in the blob column, not the string column, and are
                    // decoded as UTF-8.
                    return (T) new String(fieldDatabase.getValueBlob(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        }

        return null;
    }


    public <S extends FieldDatabase, T> void setFieldValue(FieldRepository<S> fieldRepository, Long objectId, FieldDescriptor<T> field, T value) {

        // Unlike reading, writing needs an entity id, since the row belongs to that entity.
        Assert.notNull(objectId);
        Assert.notNull(field);

        // A row is created only when the lookup finds none.
        S fieldDatabase = fieldRepository.getFieldDatabase(objectId, field);
        if(fieldDatabase == null) {
            fieldDatabase = fieldRepository.createFieldDatabase(objectId, field);
        }

        // The value must match the descriptor's database value class; a value of another type
        // throws ClassCastException at the cast.
        if(String.class.isAssignableFrom(field.getDatabaseValueClass())) {
            fieldDatabase.setValueString((String) value);
        } else
        if(Long.class.isAssignableFrom(field.getDatabaseValueClass())) {
            fieldDatabase.setValueLong((Long) value);
        } else
        if(Boolean.class.isAssignableFrom(field.getDatabaseValueClass())) {
            fieldDatabase.setValueBoolean((Boolean) value);
        } else
        if(BigDecimal.class.isAssignableFrom(field.getDatabaseValueClass())) {
            fieldDatabase.setValueFloat((BigDecimal) value);
        } else
        if(byte[].class.isAssignableFrom(field.getDatabaseValueClass())) {
            fieldDatabase.setValueBlob((byte[]) value);
        } else
        if(LocalDate.class.isAssignableFrom(field.getDatabaseValueClass())) {
            fieldDatabase.setValueDate((LocalDate) value);
        } else
        if(LocalDateTime.class.isAssignableFrom(field.getDatabaseValueClass())) {
            fieldDatabase.setValueDatetime((LocalDateTime) value);
        } else
        if(List.class.isAssignableFrom(field.getDatabaseValueClass())) {

            try {
                // The collection is passed with the separator "," to CommonStringUtils.aggregate,
                // mirroring the split on read.
                fieldDatabase.setValueBlob(CommonStringUtils.aggregate((Collection) value, ",").getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {

            }
        } else
        if(FieldLongStringType.class.isAssignableFrom(field.getDatabaseValueClass())) {

            try {
                fieldDatabase.setValueBlob(((String) value).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {

            }
        }


        // Persists even when no branch matched, in which case the row is saved with no column
        // changed.
        fieldRepository.persistFieldDatabase(objectId, field, fieldDatabase);
    }
}
