// Stand-in for the image picker com.luck.picture.lib, whose picking screen can't be had: it hands back the device's
// newest pictures (or videos) from MediaStore, at most the chosen count, or cancels when there are none. The options
// of the picking screen's look are taken and have nothing to act on.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import callback.OnResultCallback;

public class PictureSelector {
    private final Activity activity;
    private int mediaType = 1;
    private int maxCount = 9;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The media type to pick from. */
    public PictureSelector l(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /** The most items to pick. */
    public PictureSelector P0(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PictureSelector n1(int style) {
        return this;
    }

    public PictureSelector C(ImageEngine engine) {
        return this;
    }

    public PictureSelector u0(int value) {
        return this;
    }

    public PictureSelector y0(int value) {
        return this;
    }

    public PictureSelector o0(boolean value) {
        return this;
    }

    public PictureSelector c0(boolean value) {
        return this;
    }

    public PictureSelector I(boolean value) {
        return this;
    }

    public PictureSelector V(boolean value) {
        return this;
    }

    public PictureSelector r0(boolean value) {
        return this;
    }

    public PictureSelector m1(boolean value) {
        return this;
    }

    public PictureSelector z(boolean value) {
        return this;
    }

    /** Picks and hands the result to the callback. */
    public void y(OnResultCallback<LocalMedia> callback) {
        Uri collection = mediaType == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<LocalMedia> picked = new ArrayList<>();
        try (Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC, " + MediaStore.MediaColumns._ID + " DESC")) {
            while (cursor != null && picked.size() < maxCount && cursor.moveToNext()) {
                picked.add(new LocalMedia(ContentUris.withAppendedId(collection, cursor.getLong(0))));
            }
        }
        if (picked.isEmpty()) {
            callback.onCancel();
        } else {
            callback.onResult(picked);
        }
    }
}
