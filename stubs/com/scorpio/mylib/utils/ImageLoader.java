// Stand-in for the maker's base library (com.scorpio.mylib): image loading, handed on to Glide.
package com.scorpio.mylib.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.util.Util;

public class ImageLoader {
    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    /** Shows the placeholder until the picture at the path or link has loaded, and if it can't be. */
    public static void displayImage(String path, ImageView view, int placeholder) {
        Glide.with(view).load(path).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Loads the picture at the link as a drawable into the target. */
    public static void loadDrawable(String url, ImageTarget<Drawable> target) {
        Glide.with(target.context()).load(url).into(target);
    }

    /** What receives a loaded picture: onResourceReady, or onLoadFailed. */
    public abstract static class ImageTarget<T> extends CustomTarget<T> {
        android.content.Context context() {
            return com.blankj.utilcode.util.Utils.getApp();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }
}
