/*
 * Declares an empty marker interface with no methods.
 */
package valnorel;

public interface DialogCallback {}
