/*
 * Callback pair that SessionHandle calls when its registration turns on or off.
 */
package valnorel;

public abstract interface StateListener {
    public abstract void onActive();

    public abstract void onInactive();
}
