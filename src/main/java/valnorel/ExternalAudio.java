/*
 * Starts its own audio thread in the constructor. The thread records 16-bit mono PCM at the
 * engine's sample rate, passes each block to the engine and plays the engine's output until
 * voipContext.externalAudioRequested turns false or a read fails. The flag is shared with
 * VoipContext, and this class clears it when the loop ends for any reason.
 */
package valnorel;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

/**
 * Audio the app moves for the engine when it asks for external audio: a thread reads the
 * microphone, lets the engine process a frame (SipEngine.a7) and plays what it gives back.
 */
public class ExternalAudio implements Runnable {
    private static final String LOG_TAG = "ExternalAudio";

    private final VoipContext voipContext;

    public ExternalAudio(VoipContext voipContext) {
        this.voipContext = voipContext;
        new Thread(this, LOG_TAG).start();
    }

    public static int getSampleRate() {
        return VoipContext.getSampleRate();
    }

    public static int getBufferSize() {
        return VoipContext.getMinBufferSize();
    }

    @Override
    public void run() {
        int sampleRate = getSampleRate();
        int bufferBytes = getBufferSize();
        // Each 16-bit sample takes two bytes, so a 1920-byte buffer holds 960 samples, the size of
        // both arrays and the most each read asks for.
        int frameCount = bufferBytes / 2;
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferBytes, AudioTrack.MODE_STREAM);
        short[] input = new short[frameCount];
        short[] output = new short[frameCount];
        try {
            record.startRecording();
            track.play();
            while (voipContext.externalAudioRequested) {
                int read = record.read(input, 0, frameCount);
                // A read of 0, or an AudioRecord error code below 0, ends the loop.
                if (read <= 0) {
                    break;
                }
                int produced = voipContext.a7(output, input, read);
                if (produced > 0) {
                    track.write(output, 0, produced);
                }
            }
        } catch (RuntimeException e) {
            DebugLogger.warn(LOG_TAG, "External audio stopped", e);
        } finally {
            // Clearing the flag in finally marks the audio as stopped even after an exception, and
            // the recorder and player are released on every exit.
            voipContext.externalAudioRequested = false;
            record.release();
            track.release();
        }
    }
}
