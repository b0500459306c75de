/*
 * Gives the picture picker one shared loader that hands each thumbnail's URL to Glide, which loads
 * it into the given ImageView.
 */
package cn.bingoogolapple.qrcode.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Loads the picker's thumbnails through Glide.
 */
public class PickerEngine implements ImageEngine {
    /**
     * This one stateless instance serves every caller.
     */
    private static final PickerEngine INSTANCE = new PickerEngine();

    public static PickerEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
