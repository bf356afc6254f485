/*
 * Tracks whether Bluetooth SCO audio is connected and switches SCO routing through the
 * AudioManager. setContext stores the context, gets the audio service and the default adapter,
 * then registers a ScoStateReceiver whose broadcasts feed handleIntent, the only place
 * scoConnected changes. setBluetoothOn compares against that flag, so it depends on the receiver
 * having delivered the current state. Availability needs an enabled adapter, a bonded
 * audio-capable device and off-call SCO support.
 */
package valnorel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.valnorel.android.util.bluetooth.BluetoothWrapper;

public class BluetoothScoController extends BluetoothWrapper
{
  protected Context mContext;
  /**
   * Updated only from broadcasts; stays false until a connected state arrives.
   */
  protected boolean scoConnected = false;
  private BroadcastReceiver scoReceiver = new ScoStateReceiver(this);

  void handleIntent(Intent intent)
  {
    if (intent != null)
    {
      String action = intent.getAction();
      // Any ACL disconnect clears the flag, without checking which device dropped.
      if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED))
      {
        this.scoConnected = false;
      }
      else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED))
      {
        // Other values, including the -1 default when the extra is absent, leave the flag
        // unchanged.
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
        if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED)
          this.scoConnected = true;
        else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
          this.scoConnected = false;
      }
    }
  }

  @Override
  public final void setContext(Context context)
  {
    this.mContext = context;
    this.audioManager = ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE));
    // The adapter is looked up only once; on RuntimeException it stays null, which
    // isBluetoothAvailable reports as unavailable.
    if (this.bluetoothAdapter == null)
    {
      try
      {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      }
      catch (RuntimeException e)
      {
        DebugLogger.warn("Bluetooth8", "Cant get default bluetooth adapter ", e);
      }
    }
    registerReceivers();
  }

  @Override
  public final void setBluetoothOn(boolean on)
  {
    // No call is made when the request matches the current SCO state; scoConnected itself changes
    // only when the receiver reports the new state.
    if (on != this.scoConnected)
    {
      if (on)
      {
        this.audioManager.setBluetoothScoOn(true);
        this.audioManager.startBluetoothSco();
      }
      else
      {
        this.audioManager.stopBluetoothSco();
        this.audioManager.setBluetoothScoOn(false);
      }
    }
  }

  public void registerReceivers()
  {
    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
    // registerReceiver returns a matching sticky broadcast, or null, so the current state is
    // applied at once.
    handleIntent(this.mContext.registerReceiver(this.scoReceiver, filter));
  }

  @Override
  public boolean isBluetoothAvailable()
  {
    boolean available;
    if (this.bluetoothAdapter == null)
    {
      available = false;
    }
    else
    {
      boolean found = false;
      if (this.bluetoothAdapter.isEnabled())
      {
        for (BluetoothDevice device : this.bluetoothAdapter.getBondedDevices())
        {
          BluetoothClass bluetoothClass = device.getBluetoothClass();
          if (bluetoothClass != null)
          {
            int deviceClass = bluetoothClass.getDeviceClass();
            // Render service, or a headset, car audio or hands-free device
            if ((bluetoothClass.hasService(BluetoothClass.Service.RENDER))
                || (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET)
                || (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO)
                || (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE))
            {
              // The first matching bonded device is enough; devices with no class are skipped.
              found = true;
              break;
            }
          }
        }
      }
      available = found && this.audioManager.isBluetoothScoAvailableOffCall();
    }
    return available;
  }
}
