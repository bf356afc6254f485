/*
 * Six public int fields and no methods.
 */
package valnorel;

public class RawStats {
    public int value0;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int value5;
}
