/*
 * Holds audio settings as public fields with default values, picks the stream type by SDK level,
 * and derives the number of samples per frame.
 */
package valnorel;

import android.os.Build;

public class AudioConfig {
	public int streamType;
	public int sampleRate = 8000;
	public int frameDurationMs = 20;
	public int jitterMaxMs = 800;
	public int jitterMinMs = 300;
	public int prefetchFrames = 13;
	public int minGainDb;
	public int maxGainDb;
	public boolean autoGainEnabled;
	public int fftSize = 512;
	public int hopSize = 256;
	public int volumeLimit = 999;
	public int volumeOffset = 0;

	public AudioConfig() {
		this.streamType = 1;
		if (Build.VERSION.SDK_INT >= 11) {
			this.streamType = 7;
		}

		this.minGainDb = -16;
		this.maxGainDb = -16;
		this.autoGainEnabled = false;
	}

	/**
	 * With the defaults, 8000 × 20 / 1000 gives 160 samples. Integer division drops any fraction.
	 */
	public int getFrameSamples() {
		return this.sampleRate * this.frameDurationMs / 1000;
	}
}
