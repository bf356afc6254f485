/*
 * Broadcast receiver that passes every received intent straight to its BluetoothScoController's
 * handleIntent, leaving all handling to the controller.
 */
package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntentForwardReceiver extends BroadcastReceiver
{
    final BluetoothScoController owner;

    IntentForwardReceiver(BluetoothScoController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.owner.handleIntent(intent);
    }
}
