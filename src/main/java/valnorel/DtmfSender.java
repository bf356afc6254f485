/*
 * Queues DTMF tones so that only one is sent at a time. enqueue sends the tone at once if the
 * queue is empty, and otherwise only queues it; sendNext drops the head and sends the new head.
 * create picks the inband sender for E_DTMF_MEDIA_INBAND and the RFC 2833 sender for every other
 * mode.
 */
package valnorel;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class DtmfSender {
    protected VoipContextBase voipContext;
    private LinkedBlockingQueue<Character> pending = new LinkedBlockingQueue<>();

    public DtmfSender(VoipContextBase voipContext) {
        this.voipContext = voipContext;
    }

    public static DtmfSender create(VoipContextBase voipContext, DtmfMode mode) {
        if (mode.equals(DtmfMode.E_DTMF_MEDIA_INBAND)) {
            return new InbandDtmfSender(voipContext);
        }
        return new Rfc2833DtmfSender(voipContext);
    }

    public final void sendNext() {
        synchronized (pending) {
            pending.poll();
            if (!pending.isEmpty()) {
                sendTone(pending.peek());
            }
        }
    }

    public final void clearPending() {
        synchronized (pending) {
            pending.clear();
        }
    }

    protected abstract void sendTone(char tone);

    public final void enqueue(char tone)
            throws InterruptedException {
        // The tone sent stays at the head until sendNext, which keeps later enqueue calls from
        // sending over it.
        synchronized (pending) {
            if (pending.isEmpty()) {
                sendTone(tone);
            }
            pending.put(tone);
        }
    }
}
