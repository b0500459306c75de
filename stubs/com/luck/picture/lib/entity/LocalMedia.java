// Stand-in for the image picker com.luck.picture.lib: a picked picture.
package com.luck.picture.lib.entity;

import android.net.Uri;

public class LocalMedia {
    private final Uri uri;

    public LocalMedia(Uri uri) {
        this.uri = uri;
    }

    /** The picture's content Uri. */
    public Uri y() {
        return uri;
    }
}
