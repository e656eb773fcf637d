package ch.qualario.common.field;

/**
 * Represents the data type field for a blob long string (such as input long text)
 */
public final class FieldLongStringType {
}
