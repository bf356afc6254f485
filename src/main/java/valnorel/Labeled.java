/*
 * Declares one method, getLabel, which returns a display string.
 */
package valnorel;

public abstract interface Labeled {
    public abstract String getLabel();
}
