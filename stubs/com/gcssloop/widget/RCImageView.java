// Stand-in for com.gcssloop.widget.RCImageView: an ImageView clipped to rounded corners, with a stroke.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RCImageView extends AppCompatImageView {
    private final float[] radii = new float[8];
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RCImageView(Context context, AttributeSet attrs) {
        // Unlike the library, which reads corner radii and stroke from XML attributes, this stub
        // ignores attrs, so corners stay square until the setters run.
        super(context, attrs);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        stroke.setColor(0);
    }

    private void setRadius(int corner, int radius) {
        radii[2 * corner] = radius;
        radii[2 * corner + 1] = radius;
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        setRadius(0, radius);
    }

    public void setTopRightRadius(int radius) {
        setRadius(1, radius);
    }

    public void setBottomRightRadius(int radius) {
        setRadius(2, radius);
    }

    public void setBottomLeftRadius(int radius) {
        setRadius(3, radius);
    }

    public void setStrokeColor(int color) {
        stroke.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawPath(path, stroke);
    }
}
