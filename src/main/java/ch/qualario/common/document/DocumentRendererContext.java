/*
 * Carries one document type plus a loose list of objects that a renderer later looks up by class.
 */
package ch.qualario.common.document;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class DocumentRendererContext<U extends DocumentType> {

    protected U documentType;

    protected List<Object> objects = new ArrayList<>();


    public DocumentRendererContext(U documentType) {
        this.documentType = documentType;
    }


    /**
     * Returns this context, so several addObject calls can be chained.
     */
    public DocumentRendererContext addObject(Object object) {
        this.objects.add(object);
        return this;
    }


    /**
     * Returns one stored object whose class is objectClass or a subtype of it, or null if none
     * matches.
     */
    public <T> T getObject(Class<T> objectClass) {
        Optional<T> optObject = this.objects.stream().filter(obj -> objectClass.isAssignableFrom(obj.getClass())).map(obj -> (T) obj).findAny();
        if(optObject.isPresent()) {
            return optObject.get();
        } else {
            return null;
        }
    }


    public U getDocumentType() {
        return documentType;
    }
}
