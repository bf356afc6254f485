package valnorel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for Google Play services' shared background executor of the connecting steps: up to
 * two worker threads, which end after a second without work.
 */
final class ExecutorProvider {
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 2, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private ExecutorProvider() {
    }

    static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
