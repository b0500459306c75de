/*
 * Greys a view by drawing it through a hardware layer whose paint has zero saturation; unGray
 * removes the layer, which restores colour and clears any layer type set earlier.
 */
package grayscale;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a view, children included, in grey, and back in colour.
 */
public class GrayUtils {
    public static void gray(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void unGray(View view) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
