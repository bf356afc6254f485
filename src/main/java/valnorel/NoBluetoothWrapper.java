/*
 * Bluetooth wrapper that does nothing: context and on/off requests are ignored, and Bluetooth
 * always reports unavailable.
 */
package valnorel;

import android.content.Context;

import com.valnorel.android.util.bluetooth.BluetoothWrapper;

public class NoBluetoothWrapper extends BluetoothWrapper
{
  @Override
  public final void setContext(Context context)
  {
  }

  @Override
  public final void setBluetoothOn(boolean on)
  {
  }

  @Override
  public final boolean isBluetoothAvailable()
  {
    return false;
  }
}
