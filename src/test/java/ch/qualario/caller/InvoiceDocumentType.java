/*
 * Supplies a document type whose one field, NOTE, is stored through MemoryFieldRepository, and
 * whose renderer builds a one-line invoice text from the context. The test gets it from the
 * registry and renders it.
 */
package ch.qualario.caller;

import ch.qualario.common.document.DocumentRenderer;
import ch.qualario.common.document.DocumentType;
import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldGapProvider;
import ch.qualario.common.field.impl.FieldString;
import ch.qualario.common.i18n.I18n;

import java.util.List;

/**
 * A caller's document type, found on the classpath by the library's registry.
 */
public class InvoiceDocumentType implements DocumentType {

    /**
     * The "i18n:" default is resolved through the MessageSource; for an entity without a row the
     * test reads it back as "No note yet".
     */
    public static final FieldString NOTE = new FieldString(MemoryFieldRepository.class, "note", "i18n:note.default");

    @Override
    public DocumentRenderer<InvoiceDocumentType, String> getRenderer() {
        // Looks the object up by type: with 42 and "ACME" in the context, only the String is a
        // CharSequence, giving "Invoice for ACME".
        return context -> "Invoice for " + context.getObject(CharSequence.class);
    }

    @Override
    public List<FieldDescriptor<?>> getFields() {
        return List.of(NOTE);
    }

    @Override
    public List<FieldGapProvider<?>> getGapProviders() {
        return List.of();
    }

    @Override
    public I18n getLabel() {
        return I18n.of("invoice");
    }
}
