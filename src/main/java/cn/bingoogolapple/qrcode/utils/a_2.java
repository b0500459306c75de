package cn.bingoogolapple.qrcode.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The scan screen's beep: e prepares it, c plays it, b releases it.
 */
public class a_2 {
    private ToneGenerator tone;

    public a_2(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void e() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
    }

    public void c() {
        if (tone != null) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    public void b() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
