package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntentForwardReceiver extends BroadcastReceiver
{
    final AccountIntentHandler owner;

    IntentForwardReceiver(AccountIntentHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.owner.handleIntent(intent);
    }
}
