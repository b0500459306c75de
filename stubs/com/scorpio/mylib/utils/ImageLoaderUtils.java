// Stand-in for the maker's base library (com.scorpio.mylib): image loading, handed on to Glide.
package com.scorpio.mylib.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtils {
    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadImageWithPlaceholder(String url, ImageView view, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
