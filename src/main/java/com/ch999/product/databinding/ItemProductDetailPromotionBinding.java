/*
 * Binds a LinearLayout-rooted item with a LinearLayout of promotions and a coupon TextView. Both
 * inflate overloads produce the root and hand it to bind. bind looks up each id'd child under the
 * root in a fixed order and either builds the binding from all of them or throws, naming the first
 * child it could not find.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * Holds typed references to the views of item_product_detail_promotion that have ids. Every field has been
 * null-checked by bind before construction.
 */
public final class ItemProductDetailPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPromotions;

  @NonNull
  public final TextView tvCoupon;

  private ItemProductDetailPromotionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPromotions, @NonNull TextView tvCoupon) {
    this.rootView = rootView;
    this.llPromotions = llPromotions;
    this.tvCoupon = tvCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here; attaching is a separate step, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_detail_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailPromotionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id tried last, so a break reports the missing one: with ll_promotions
    // found and tv_coupon absent, the message ends with the resource name of tv_coupon.
    missingId: {
      id = R.id.ll_promotions;
      LinearLayout llPromotions = ViewBindings.findChildViewById(rootView, id);
      if (llPromotions == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      return new ItemProductDetailPromotionBinding((LinearLayout) rootView, llPromotions, tvCoupon);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message reads
    // as the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
