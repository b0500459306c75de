/*
 * Turns the item_pay_method layout into a typed object for one payment-method row. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up six views by id in a
 * fixed order and either wraps them with the root or throws at the first one it cannot find.
 */
package com.ch999.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.payment.R;

/**
 * Holds typed references to the views of item_pay_method that have ids. Every field has been
 * null-checked by bind before construction.
 */
public final class ItemPayMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPayMethod;

  @NonNull
  public final TextView interestFreeTag;

  @NonNull
  public final ImageView ivPayIcon;

  /**
   * Kept as a plain View, so only View methods are reachable through this field.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView tvPayTypeDesc;

  @NonNull
  public final TextView tvSelectedOption;

  private ItemPayMethodBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbPayMethod, @NonNull TextView interestFreeTag, @NonNull ImageView ivPayIcon, @NonNull View lineDivider, @NonNull TextView tvPayTypeDesc, @NonNull TextView tvSelectedOption) {
    this.rootView = rootView;
    this.cbPayMethod = cbPayMethod;
    this.interestFreeTag = interestFreeTag;
    this.ivPayIcon = ivPayIcon;
    this.lineDivider = lineDivider;
    this.tvPayTypeDesc = tvPayTypeDesc;
    this.tvSelectedOption = tvSelectedOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply the root's layout params.
    // addView then attaches the root, which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_pay_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayMethodBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each break leaves it at the view that was not found,
    // and the message then names that view.
    int id;
    missingId: {
      id = R.id.cb_pay_method;
      // findChildViewById searches the views below rootView. The lookups run in this order, so
      // when several ids are absent only the first is reported.
      CheckBox cbPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (cbPayMethod == null) {
        break missingId;
      }

      id = R.id.interest_free_tag;
      TextView interestFreeTag = ViewBindings.findChildViewById(rootView, id);
      if (interestFreeTag == null) {
        break missingId;
      }

      id = R.id.iv_pay_icon;
      ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.tv_pay_type_desc;
      TextView tvPayTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTypeDesc == null) {
        break missingId;
      }

      id = R.id.tv_selected_option;
      TextView tvSelectedOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedOption == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemPayMethodBinding((LinearLayout) rootView, cbPayMethod, interestFreeTag, ivPayIcon, lineDivider, tvPayTypeDesc, tvSelectedOption);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message reads like
    // "Missing required view with ID: package:id/cb_pay_method".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
