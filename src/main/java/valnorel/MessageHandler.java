/*
 * Handles the two delayed resume messages under the client's lock. Message 1 ends resuming and
 * reconnects only if a resume was active, while message 2 reconnects while resuming continues;
 * other ids are only logged.
 */
package valnorel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MessageHandler extends Handler {
  
  /**
   * Must be set before any message arrives.
   */
  ApiClientImpl client;

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        client.lock.lock();
        try {
          if (client.stopResuming()) {
            client.connectSignInClient();
          }
          return;
        } finally {
          client.lock.unlock();
        }
      case 2:
        client.lock.lock();
        try {
          if (client.resuming) {
            client.connectSignInClient();
          }
          return;
        } finally {
          client.lock.unlock();
        }
    }

    Log.w("GoogleApiClientImpl", "Unknown message id: " + msg.what);
  }
}
