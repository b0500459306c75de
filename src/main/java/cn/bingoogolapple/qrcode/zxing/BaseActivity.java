package cn.bingoogolapple.qrcode.zxing;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;

/**
 * The base of the scan screens.
 */
public abstract class BaseActivity extends Activity {
    /** The screen's handler for its own messages, if it keeps one. */
    public abstract Handler getMessageHandler();

    /** A successful scan: its text, and the picture it came from when one was picked. */
    public abstract void onScanResult(String resultOrData, Uri picUri);

    /** Plays the scan sound. */
    public abstract void playBeep();
}
