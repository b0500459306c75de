// Stand-in for the image picker com.luck.picture.lib: its media types (0 all, 1 images, 2 videos).
package com.luck.picture.lib.config;

public class b_2 {
    /** Images. */
    public static int v() {
        return 1;
    }
}
