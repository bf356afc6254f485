/*
 * Base for worker tasks: run holds the ConnectingState lock, skips doWork when the thread was
 * interrupted, and hands any RuntimeException to the owner.
 */
package valnorel;

import android.support.annotation.WorkerThread;

abstract class GuardedTask implements Runnable {
  
  final ConnectingState client;

  GuardedTask(ConnectingState connectingState) {
    this.client = connectingState;
  }

  @WorkerThread
  protected abstract void doWork();

  @Override
  @WorkerThread
  public void run() {
    client.lock.lock();
    try {
      if (Thread.interrupted()) {
        return;
      }
      doWork();
    } catch (RuntimeException e) {
      client.owner.handleException(e);
    } finally {
      client.lock.unlock();
    }
  }
}
