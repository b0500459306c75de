/*
 * Decodes a bitmap with ZXing's multi-format reader: the constructor sets the hints once, and
 * decode copies the pixels, binarizes them and asks for one code, giving null when none is found.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code or barcode of any format from a bitmap.
 */
public class BitmapCodeReader {
    private final MultiFormatReader reader = new MultiFormatReader();

    public BitmapCodeReader(Context context) {
        // TRY_HARDER makes ZXing search longer, and CHARACTER_SET names UTF-8 for reading the
        // code's text.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    /** The code in the bitmap, or null when there is none or no bitmap. */
    public Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 1000 by 800 bitmap takes 800000 ints, about 3.2 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after a found code and after a failure alike, so the next decode starts without
            // this one's state.
            reader.reset();
        }
    }
}
