/*
 * Polls every 100 ms until the owner's account is configured, not suspended and not busy in the
 * engine. Then, under the owner's lock, it unregisters, refreshes and re-registers the user once
 * and exits. Polling slows to 200 ms after five minutes and gives up after fifteen, or exits when
 * stopRunning clears the flag. A "registerUser | WAIT" error is ignored; other engine and
 * number-format errors become RuntimeException.
 */
package valnorel;

class RegistrationThread extends Thread {
    final AccountConfig owner;
    private volatile boolean running;

    RegistrationThread(AccountConfig accountConfig) {
        running = true;
        owner = accountConfig;
    }

    public final void stopRunning() {
        running = false;
    }

    public final boolean isRunning() {
        return running;
    }

    public void run() {
        super.run();
        long startTime = System.currentTimeMillis();
        long elapsed = 0L;
        int delay = 100;
        boolean slowedDown = false;
        // running is volatile, so a stopRunning call from another thread ends the loop at the next
        // check.
        while (running) {
            if ((!owner.engine.isAccountBusy(owner.account.getAccountId())) && (owner.accountReady) && (!owner.suspended)) {
                synchronized (owner.lock) {
                    try {
                        // Skips the engine calls when no account id exists or the engine is not
                        // ready, but still leaves the loop.
                        if ((owner.userId != -1) && (owner.engine.isReady())) {
                            owner.engine.unregisterUser(owner.userId);
                            owner.engine.refreshAccount(owner.userId);
                            owner.engine.registerUser(owner.userId);
                        }
                    } catch (NumberFormatException numberFormatException) {
                        throw new RuntimeException(numberFormatException.getMessage());
                    } catch (CertServerException certServerException) {
                        if (!certServerException.getMessage().equals("registerUser | WAIT"))
                            throw new RuntimeException(certServerException.getMessage());
                    }
                }
                break;
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException interruptedException) {
                throw new RuntimeException(interruptedException.getMessage());
            }

            // After five minutes poll half as often, give up after fifteen.
            if ((elapsed >= 300000L) && (!slowedDown)) {
                delay = 2 * delay;
                slowedDown = true;
            }
            if ((slowedDown) && (elapsed >= 900000L)) {
                break;
            }
            // elapsed is updated after the checks, so crossing 300000 ms doubles the delay only on
            // the next pass.
            elapsed = System.currentTimeMillis() - startTime;
        }
        // Also cleared after success or timeout, so isRunning reports that the thread has
        // finished.
        running = false;
    }
}
