/*
 * Holds one public int constant, beep, and nothing else.
 */
package valnorel;

public final class RawIds
{
    public static final int beep = 2131099648;
}
