// Stand-in for the native barcode reader me.devilsen.czxing: a code read from an image.
package me.devilsen.czxing.code;

public class CodeResult {
    private final String text;
    private final float[] points;
    private final BarcodeFormat format;

    public CodeResult(String text, float[] points, BarcodeFormat format) {
        this.text = text;
        this.points = points;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    /** The code's key points as x, y pairs, in the read image's crop. */
    public float[] getPoints() {
        return points;
    }

    public BarcodeFormat getFormat() {
        return format;
    }
}
