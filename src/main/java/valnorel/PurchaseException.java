/*
 * Declares a checked exception with no fields and only the default constructor.
 */
package valnorel;

public class PurchaseException extends Exception {}
