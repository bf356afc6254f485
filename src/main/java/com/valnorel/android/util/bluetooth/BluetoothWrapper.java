package com.valnorel.android.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

import valnorel.BluetoothScoController;
import valnorel.NoBluetoothWrapper;

/**
 * Routes call audio to a Bluetooth headset. getInstance picks the SCO controller where the device
 * has Bluetooth, otherwise the no-op wrapper.
 */
public abstract class BluetoothWrapper
{
  private static BluetoothWrapper instance;

  protected AudioManager audioManager;
  protected BluetoothAdapter bluetoothAdapter;

  /**
   * Synchronized so that concurrent first calls create a single wrapper. Later calls ignore their
   * context and return that wrapper.
   */
  public static synchronized BluetoothWrapper getInstance(Context context)
  {
    if (instance == null)
    {
      if (context.getPackageManager().hasSystemFeature("android.hardware.bluetooth"))
        instance = new BluetoothScoController();
      else
        instance = new NoBluetoothWrapper();
      // The context of the first call is the only one the wrapper ever receives.
      instance.setContext(context);
    }
    return instance;
  }

  public abstract void setContext(Context context);

  public abstract void setBluetoothOn(boolean on);

  public abstract boolean isBluetoothAvailable();
}
