/*
 * Produces output of type T from a context bound to one document type.
 */
package ch.qualario.common.document;

public interface DocumentRenderer<U extends DocumentType, T> {

    T render(DocumentRendererContext<U> context) throws Exception;
}
