/*
 * Binding for the coupon list item's layout: inflate builds the layout and hands its root to bind,
 * which looks up the ten views with ids in a fixed order. When all are found it builds the binding
 * with the root and every child; the first missing one stops the lookups and bind throws with that
 * id's name.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.R;
import com.ch999.jiujibase.view.DividerView;

/**
 * Holds typed references to the views of item_coupons_new_list that have ids. Every field has been
 * null-checked by bind before construction.
 */
public final class ItemCouponsNewListBinding implements ViewBinding {
  /**
   * rootView is private and reached only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DividerView dividerView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout layoutCardHead;

  @NonNull
  public final LinearLayout layoutCoupon;

  @NonNull
  public final TextView tvLargeName;

  @NonNull
  public final TextView tvLastLimit;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvLimitPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTypeName;

  private ItemCouponsNewListBinding(@NonNull LinearLayout rootView, @NonNull DividerView dividerView, @NonNull ImageView ivCheck, @NonNull LinearLayout layoutCardHead, @NonNull LinearLayout layoutCoupon, @NonNull TextView tvLargeName, @NonNull TextView tvLastLimit, @NonNull TextView tvLimit, @NonNull TextView tvLimitPrice, @NonNull TextView tvPrice, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.ivCheck = ivCheck;
    this.layoutCardHead = layoutCardHead;
    this.layoutCoupon = layoutCoupon;
    this.tvLargeName = tvLargeName;
    this.tvLastLimit = tvLastLimit;
    this.tvLimit = tvLimit;
    this.tvLimitPrice = tvLimitPrice;
    this.tvPrice = tvPrice;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponsNewListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are dropped, since there is no parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponsNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always gets the layout's own root; the addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.item_coupons_new_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponsNewListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed; only the return at the block's end leaves with a binding.
    missingId: {
      // Because the lookups run in this fixed order, the first missing view is the one reported
      // even when several are missing.
      id = R.id.divider_view;
      // findChildViewById casts to the variable's type, so a view of another class under this id
      // throws ClassCastException instead of taking the missing-id path.
      DividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layout_card_head;
      LinearLayout layoutCardHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardHead == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      LinearLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.tv_large_name;
      TextView tvLargeName = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeName == null) {
        break missingId;
      }

      id = R.id.tv_last_limit;
      TextView tvLastLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLastLimit == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_limit_price;
      TextView tvLimitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new ItemCouponsNewListBinding((LinearLayout) rootView, dividerView, ivCheck, layoutCardHead, layoutCoupon, tvLargeName, tvLastLimit, tvLimit, tvLimitPrice, tvPrice, tvTypeName);
    }
    // The numeric id becomes its package:type/entry name, for example ending in id/tv_price, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
