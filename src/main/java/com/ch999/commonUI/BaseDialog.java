/*
 * Collects size, background colour and content view through setters, then builds a dialog without
 * a title from them in create. show creates the dialog on first use, so setters called after the
 * first create or show take effect only if create runs again.
 */
package com.ch999.commonUI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog built from a custom view, with a window of the given size and background colour.
 */
public class BaseDialog {
    protected final Context context;
    private Dialog dialog;
    private View customView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Width and height default to WRAP_CONTENT; callers pass pixel sizes or MATCH_PARENT.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Opaque white in ARGB.
     */
    private int backgroundColor = 0xFFFFFFFF;

    public BaseDialog(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    /** Builds the dialog from what was set so far. */
    public void create() {
        dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(customView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        window.setLayout(width, height);
    }

    public void show() {
        if (dialog == null) {
            create();
        }
        dialog.show();
    }

    public void dismiss() {
        // Before any create or show there is no dialog, and dismiss does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }
}
