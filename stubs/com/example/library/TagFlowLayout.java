// Stand-in for a tag-flow library (com.example.library): lays an adapter's tag views out in rows that wrap,
// handed on to flexbox's FlexboxLayout.
package com.example.library;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

public class TagFlowLayout extends FlexboxLayout {
    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setAdapter(b_2<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.c(i));
        }
    }
}
