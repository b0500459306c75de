/*
 * Binds the colour-spec item: a LinearLayout root holding a FrameLayout with an RCImageView, three
 * TextViews and two plain Views. inflate creates the root from item_product_spec_color and passes
 * it to bind. bind resolves the seven children one after another and calls the private constructor
 * only when the last lookup succeeds. If any lookup fails, bind throws instead of returning.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;
import com.gcssloop.widget.RCImageView;

/**
 * Holds typed references to the views of item_product_spec_color that have ids. Every field has been
 * null-checked by bind before construction.
 */
public final class ItemProductSpecColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RCImageView ivImage;

  @NonNull
  public final FrameLayout layoutImage;

  @NonNull
  public final TextView tvBackOrder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewTitleEnd;

  @NonNull
  public final View viewTitleStart;

  private ItemProductSpecColorBinding(@NonNull LinearLayout rootView, @NonNull RCImageView ivImage, @NonNull FrameLayout layoutImage, @NonNull TextView tvBackOrder, @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull View viewTitleEnd, @NonNull View viewTitleStart) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutImage = layoutImage;
    this.tvBackOrder = tvBackOrder;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewTitleEnd = viewTitleEnd;
    this.viewTitleStart = viewTitleStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSpecColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSpecColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added to it afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_product_spec_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSpecColorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of the id names, iv_image first and view_title_start last,
    // so when several children are absent only the first in that order is reported.
    missingId: {
      id = R.id.iv_image;
      // The generic result is cast to the variable's type on assignment, so a view with this id
      // but of another class throws ClassCastException rather than reaching the break.
      RCImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_image;
      FrameLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.tv_back_order;
      TextView tvBackOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvBackOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_title_end;
      View viewTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleEnd == null) {
        break missingId;
      }

      id = R.id.view_title_start;
      View viewTitleStart = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleStart == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // seven children were found.
      return new ItemProductSpecColorBinding((LinearLayout) rootView, ivImage, layoutImage, tvBackOrder, tvTitle, tvValue, viewTitleEnd, viewTitleStart);
    }
    // The label's id is the one that failed, and the exception thrown is a NullPointerException
    // whichever child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
