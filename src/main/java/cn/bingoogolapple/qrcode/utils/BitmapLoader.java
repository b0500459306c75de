package cn.bingoogolapple.qrcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps of picked pictures, scaled down to at most about 1000 pixels a side for reading codes.
 */
public class BitmapLoader {
    private static final int MAX_SIDE = 1000;

    /** The picture at the file path, or null when it can't be read. */
    public static Bitmap fromPath(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The picture at the content Uri, or null when it can't be read. */
    public static Bitmap fromUri(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options bounds) {
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
