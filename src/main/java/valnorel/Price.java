/*
 * Abstraction for a product's displayed price as one formatted string.
 */
package valnorel;

public interface Price {
	String getAmount();
}
