// Stand-in for the native barcode reader me.devilsen.czxing (a native library that can't run here): reads codes
// from camera frames and bitmaps by handing them to zxing. read() works on a background thread and tells its
// listener of each code found; readSync() answers at once.
package me.devilsen.czxing.code;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeReader {
    public interface ReadCodeListener {
        void onReadCodeResult(CodeResult result);

        void onFocus();

        void onAnalysisBrightness(boolean isDark);
    }

    private static BarcodeReader instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BarcodeReader");
        thread.setDaemon(true);
        return thread;
    });
    private volatile ReadCodeListener listener;

    public static synchronized BarcodeReader getInstance() {
        if (instance == null) {
            instance = new BarcodeReader();
        }
        return instance;
    }

    /** The native reader's detection of codes by image analysis; zxing finds them on its own. */
    public void enableCVDetect(boolean enabled) {
    }

    /** The native reader's warm-up; zxing needs none. */
    public void prepareRead() {
    }

    public void setReadCodeListener(ReadCodeListener listener) {
        this.listener = listener;
    }

    public void stopRead() {
        listener = null;
    }

    public void read(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        worker.execute(() -> notify(decode(new RGBLuminanceSource(width, height, pixels))));
    }

    /** Reads the crop of an NV21 frame of rowWidth by rowHeight. */
    public void read(byte[] data, int cropLeft, int cropTop, int cropWidth, int cropHeight, int rowWidth, int rowHeight) {
        byte[] frame = data.clone();
        worker.execute(() -> notify(decode(new PlanarYUVLuminanceSource(frame, rowWidth, rowHeight, cropLeft, cropTop,
                cropWidth, cropHeight, false))));
    }

    public String readSync(byte[] data, int cropLeft, int cropTop, int cropWidth, int cropHeight, int rowWidth, int rowHeight) {
        CodeResult result = decode(new PlanarYUVLuminanceSource(data, rowWidth, rowHeight, cropLeft, cropTop,
                cropWidth, cropHeight, false));
        return result == null ? null : result.getText();
    }

    private void notify(CodeResult result) {
        ReadCodeListener current = listener;
        if (result != null && current != null) {
            current.onReadCodeResult(result);
        }
    }

    private static CodeResult decode(LuminanceSource source) {
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            ResultPoint[] found = result.getResultPoints();
            float[] points = new float[found == null ? 0 : found.length * 2];
            for (int i = 0; i < points.length / 2; i++) {
                points[2 * i] = found[i].getX();
                points[2 * i + 1] = found[i].getY();
            }
            return new CodeResult(result.getText(), points, BarcodeFormat.valueOf(result.getBarcodeFormat().name()));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }
}
