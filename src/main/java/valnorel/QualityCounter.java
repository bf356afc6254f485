/*
 * Keeps a running sum of quality values; changeCount grows on each add that leaves the sum
 * nonzero, so a first add of value 0 leaves it at 0.
 */
package valnorel;

public class QualityCounter {
    private int sum = 0;
    private int changeCount = 0;

    public final int getSum() {
        return sum;
    }

    public final int getChangeCount() {
        return changeCount;
    }

    public final void add(NetQuality netQuality) {
        sum += QualityUtils.toValue(netQuality);
        if (sum != 0) {
            changeCount += 1;
        }
    }
}
