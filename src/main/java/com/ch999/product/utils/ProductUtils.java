package com.ch999.product.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers of the product page.
 */
public class ProductUtils {
    /** A list nested in a scrolling page: it scrolls with the page, not on its own. */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
