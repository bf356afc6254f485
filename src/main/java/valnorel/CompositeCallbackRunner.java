/*
 * Runnable that re-evaluates a CompositeApiClient's combined connection results while holding that
 * client's lock.
 */
package valnorel;

class CompositeCallbackRunner implements Runnable {
    CompositeApiClient owner;

    @Override
    public void run() {
        this.owner.lock.lock();
        try {
            CompositeApiClient.checkConnectionResults(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }
}
