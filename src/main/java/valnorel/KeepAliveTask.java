/*
 * Keeps at most one pending run of itself on a Scheduler and replaces it each time a new interval
 * is set; the run itself only sleeps 10 ms. setScheduler must come first, because schedule does
 * nothing without a scheduler and stop calls cancel on it directly.
 */
package valnorel;

class KeepAliveTask implements Runnable
{
    private Scheduler scheduler;
    private boolean scheduled;
    private int interval;
    
    KeepAliveTask() {
        this.scheduled = false;
    }
    
    public final void setScheduler(final Scheduler scheduler) {
        this.scheduler = scheduler;
    }
    
    final void start() {
        // Reuses the last accepted interval. Before any successful schedule that interval is 0, so
        // start does nothing.
        this.schedule(this.interval);
    }
    
    final void schedule(final int interval) {
        if (this.scheduled) {
            this.scheduler.cancel(this);
        }
        // A zero or negative interval cancels any pending run and schedules no new one; an
        // interval of 30 becomes a 30000 ms delay.
        if (interval > 0 && null != this.scheduler) {
            this.scheduled = true;
            this.interval = interval;
            // interval is in seconds, the scheduler takes milliseconds
            this.scheduler.scheduleDelayed(this.interval * 1000, this);
        }
    }
    
    final int getInterval() {
        return this.interval;
    }
    
    @Override
    public void run() {
        try {
            Thread.sleep(10L);
        }
        catch (InterruptedException ex) {
            DebugLogger.error("KeepAliveProcess", "Error during sleep process");
        }
    }
    
    final void stop() {
        this.scheduled = false;
        this.scheduler.cancel(this);
    }
}
