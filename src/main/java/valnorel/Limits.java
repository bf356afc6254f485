/*
 * Holds one public, mutable static default limit.
 */
package valnorel;

public class Limits {
    public static int defaultLimit = 153;
}
