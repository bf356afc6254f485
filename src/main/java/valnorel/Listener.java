/*
 * An empty interface that declares no methods.
 */
package valnorel;

public abstract interface Listener
{
}
