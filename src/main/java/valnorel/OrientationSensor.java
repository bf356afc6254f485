/*
 * Turns accelerometer readings into portrait or landscape during a call: setOffhook registers and
 * unregisters this object with the SensorManager, and onSensorChanged compares the x and y axes
 * and passes only changed results to the listener.
 */
package valnorel;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports portrait or landscape from the accelerometer while a call is off-hook. The listener only
 * hears of changes.
 */
public class OrientationSensor implements SensorEventListener {
	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	private final OrientationListener listener;
	private boolean listening;
	/**
	 * UNDEFINED means no reading since listening began, so the first reading always reaches the
	 * listener.
	 */
	private int orientation = Configuration.ORIENTATION_UNDEFINED;

	public OrientationSensor(Context context, OrientationListener listener) {
		this.listener = listener;
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// No sensor service or no accelerometer leaves this null, and setOffhook then does
		// nothing.
		this.accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	/**
	 * Off-hook starts listening; on-hook stops it and forgets the last orientation.
	 */
	public final void setOffhook(boolean offhook) {
		if (accelerometer == null) {
			return;
		}
		if (offhook && !listening) {
			// registerListener returns false when registration fails; listening then stays false
			// and the next off-hook call tries again.
			listening = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		} else if (!offhook && listening) {
			sensorManager.unregisterListener(this);
			listening = false;
			// Reset so the first reading of the next call is reported even if it matches the last
			// one.
			orientation = Configuration.ORIENTATION_UNDEFINED;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = Math.abs(event.values[0]);
		float y = Math.abs(event.values[1]);
		// The axis gravity pulls along reads largest: x=1.2, y=9.6 gives portrait, x=9.7, y=0.8
		// gives landscape; equal values count as portrait.
		int current = y >= x ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		if (current != orientation) {
			orientation = current;
			listener.onOrientationChanged(current);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
