/*
 * Describes a kind of document: its renderer, label, declared fields and the gap providers that
 * supply values by gap key.
 */
package ch.qualario.common.document;

import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.FieldGapProvider;
import ch.qualario.common.i18n.I18n;

import java.util.List;

public interface DocumentType {

    public DocumentRenderer getRenderer();

    public List<FieldDescriptor<?>> getFields();

    public List<FieldGapProvider<?>> getGapProviders();

    public I18n getLabel();

}
