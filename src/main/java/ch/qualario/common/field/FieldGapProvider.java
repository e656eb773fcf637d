/*
 * Supplies gap keys, their labels, and values taken from objects of type T.
 */
package ch.qualario.common.field;

import ch.qualario.common.i18n.I18n;

public abstract class FieldGapProvider<T> {


    public abstract String[] getAvailableGaps();


    public abstract String getGapValue(String gapKey, T object);

    /**
     * Lets callers that lack the type T pass any object; the cast is unchecked, so a wrong type
     * fails only inside the subclass's getGapValue.
     */
    public String getGapValueFromObject(String gapKey, Object object) {
        return getGapValue(gapKey, (T) object);
    }


    public abstract I18n getGapLabel(String gapKey);


    public abstract I18n getLabel();

}
