/*
 * An empty abstract class that declares no fields or methods.
 */
package valnorel;

public abstract class AbstractHandle {
}
