/*
 * Broadcast receiver that passes every received intent to its controller's handleIntent, which
 * updates the SCO connection flag.
 */
package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScoStateReceiver extends BroadcastReceiver
{
  final BluetoothScoController owner;

  ScoStateReceiver(BluetoothScoController controller)
  {
    this.owner = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.owner.handleIntent(intent);
  }
}
