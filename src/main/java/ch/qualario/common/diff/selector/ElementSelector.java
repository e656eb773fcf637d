package ch.qualario.common.diff.selector;

/**
 * An element selector is used to select a sub set of elements of a set.
 */
public abstract class ElementSelector {

    public abstract String toHumanReadableString();

    @Override
    public abstract boolean equals(Object other);

    @Override
    public abstract int hashCode();

    /**
     * Final, so printing, logging and string concatenation always show the human-readable form;
     * subclasses change only toHumanReadableString.
     */
    @Override
    public final String toString() {
        return toHumanReadableString();
    }
}
