package com.ch999.jiujibase.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the product page, which lives in the product module, by its class name.
 */
public class ProductJumpUtils {
    public static final String PRODUCT_DETAIL = "com.ch999.product.view.activity.ProductDetailActivity";

    /** Opens the page of the product ppid; the name is shown until the page has loaded its own. */
    public static void openProductDetail(Context context, String ppid, String skuId, String name, String image, String from) {
        Intent intent = new Intent().setClassName(context, PRODUCT_DETAIL).putExtra("ppid", ppid).putExtra("name", name);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
