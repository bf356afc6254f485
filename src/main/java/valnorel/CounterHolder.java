/*
 * Four int counters (inbound, outbound, dropped and retry), each starting at zero with a plain
 * getter and setter. The setters overwrite the value rather than adding to it, and no access is
 * synchronized.
 */
package valnorel;

public class CounterHolder {
    protected int inboundCount = 0;
    protected int outboundCount = 0;
    protected int droppedCount = 0;
    protected int retryCount = 0;

    public final int getInboundCount() {
        return inboundCount;
    }

    public final int getOutboundCount() {
        return outboundCount;
    }

    public final int getDroppedCount() {
        return droppedCount;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setInboundCount(int count) {
        inboundCount = count;
    }

    public final void setOutboundCount(int count) {
        outboundCount = count;
    }

    public final void setDroppedCount(int count) {
        droppedCount = count;
    }

    public final void setRetryCount(int count) {
        retryCount = count;
    }
}
