// Stand-in for a tag-flow library (com.example.library): the adapter that makes the view of each tag.
package com.example.library;

import android.view.View;

import java.util.List;

public abstract class b_2<T> {
    private final List<T> list;

    public b_2(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /** The view of the tag at index. */
    public abstract View c(int index);
}
