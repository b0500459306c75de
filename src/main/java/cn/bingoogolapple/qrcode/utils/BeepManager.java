/*
 * Plays the scan beep on the music stream, which the activity's volume keys then control; play
 * sounds nothing until prepare has made the generator, and release frees it until the next
 * prepare.
 */
package cn.bingoogolapple.qrcode.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The scan screen's beep: prepare, play and release it.
 */
public class BeepManager {
    private ToneGenerator tone;

    public BeepManager(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void prepare() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
    }

    public void play() {
        if (tone != null) {
            // The tone lasts 150 milliseconds.
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    public void release() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
