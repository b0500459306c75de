/*
 * Builds a typed holder for the views of the dialog_cart_confirm_integral_use layout. inflate
 * creates the tree from the resource, can add it to a parent, and calls bind. bind searches the
 * root's descendants for each required id in a fixed order. Only when all are found does it call
 * the private constructor, so every public field of an instance is non-null. Otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the root, which must be a
 * LinearLayout.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.cart.R;
import com.ch999.jiujibase.view.CustomBoldTextView;

/**
 * Instances exist only through bind, called directly or via inflate; all fields are final and
 * assigned once in the constructor.
 */
public final class DialogCartConfirmIntegralUseBinding implements ViewBinding {
  /**
   * The only reference to the root; no public field repeats it, so callers reach it through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * btnConfirm, tvAutoLabel, tvCustomLabel, tvIntegral, tvNotUseLabel and tvTitle must be
   * CustomBoldTextView instances or subclasses in the layout, or bind throws ClassCastException
   * when assigning them.
   */
  @NonNull
  public final CustomBoldTextView btnConfirm;

  @NonNull
  public final EditText inputIntegral;

  @NonNull
  public final ImageView ivChooseAuto;

  @NonNull
  public final ImageView ivChooseNotUse;

  @NonNull
  public final ImageView ivCustomAuto;

  @NonNull
  public final LinearLayout llAutoUse;

  @NonNull
  public final LinearLayout llCustomUse;

  @NonNull
  public final LinearLayout llNotUse;

  @NonNull
  public final CustomBoldTextView tvAutoLabel;

  @NonNull
  public final CustomBoldTextView tvCustomLabel;

  @NonNull
  public final TextView tvInputUnit;

  @NonNull
  public final CustomBoldTextView tvIntegral;

  @NonNull
  public final TextView tvLimitTips;

  @NonNull
  public final CustomBoldTextView tvNotUseLabel;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final TextView tvTotalIntegral;

  @NonNull
  public final TextView tvUseLabel;

  @NonNull
  public final TextView tvUseMoney;

  @NonNull
  public final TextView tvUseMoneyLabel;

  /**
   * Private and filled in one pass. bind passes arguments positionally, and many share TextView,
   * ImageView or LinearLayout, so a reordered call would still compile but wire the wrong views.
   */
  private DialogCartConfirmIntegralUseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull CustomBoldTextView btnConfirm,
      @NonNull EditText inputIntegral, @NonNull ImageView ivChooseAuto,
      @NonNull ImageView ivChooseNotUse, @NonNull ImageView ivCustomAuto,
      @NonNull LinearLayout llAutoUse, @NonNull LinearLayout llCustomUse,
      @NonNull LinearLayout llNotUse, @NonNull CustomBoldTextView tvAutoLabel,
      @NonNull CustomBoldTextView tvCustomLabel, @NonNull TextView tvInputUnit,
      @NonNull CustomBoldTextView tvIntegral, @NonNull TextView tvLimitTips,
      @NonNull CustomBoldTextView tvNotUseLabel, @NonNull CustomBoldTextView tvTitle,
      @NonNull TextView tvTotalIntegral, @NonNull TextView tvUseLabel, @NonNull TextView tvUseMoney,
      @NonNull TextView tvUseMoneyLabel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.inputIntegral = inputIntegral;
    this.ivChooseAuto = ivChooseAuto;
    this.ivChooseNotUse = ivChooseNotUse;
    this.ivCustomAuto = ivCustomAuto;
    this.llAutoUse = llAutoUse;
    this.llCustomUse = llCustomUse;
    this.llNotUse = llNotUse;
    this.tvAutoLabel = tvAutoLabel;
    this.tvCustomLabel = tvCustomLabel;
    this.tvInputUnit = tvInputUnit;
    this.tvIntegral = tvIntegral;
    this.tvLimitTips = tvLimitTips;
    this.tvNotUseLabel = tvNotUseLabel;
    this.tvTitle = tvTitle;
    this.tvTotalIntegral = tvTotalIntegral;
    this.tvUseLabel = tvUseLabel;
    this.tvUseMoney = tvUseMoney;
    this.tvUseMoneyLabel = tvUseMoneyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout produced by inflate or passed to bind.
    return rootView;
  }

  @NonNull
  public static DialogCartConfirmIntegralUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unparented inflate: no container supplies layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCartConfirmIntegralUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent; a non-null
    // parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_cart_confirm_integral_use, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    // If bind fails, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static DialogCartConfirmIntegralUseBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Setting id before the lookup keeps it equal to the failed id when the block is left early.
      // These ids are camelCase, so a missing close button is reported under id/btnClose.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      // The result is cast to the declared variable's type at this assignment, so a view of
      // another class under this id throws ClassCastException rather than reaching the
      // missing-view message.
      CustomBoldTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.inputIntegral;
      EditText inputIntegral = ViewBindings.findChildViewById(rootView, id);
      if (inputIntegral == null) {
        break missingId;
      }

      id = R.id.ivChooseAuto;
      ImageView ivChooseAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseAuto == null) {
        break missingId;
      }

      id = R.id.ivChooseNotUse;
      ImageView ivChooseNotUse = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseNotUse == null) {
        break missingId;
      }

      id = R.id.ivCustomAuto;
      ImageView ivCustomAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomAuto == null) {
        break missingId;
      }

      id = R.id.llAutoUse;
      LinearLayout llAutoUse = ViewBindings.findChildViewById(rootView, id);
      if (llAutoUse == null) {
        break missingId;
      }

      id = R.id.llCustomUse;
      LinearLayout llCustomUse = ViewBindings.findChildViewById(rootView, id);
      if (llCustomUse == null) {
        break missingId;
      }

      id = R.id.llNotUse;
      LinearLayout llNotUse = ViewBindings.findChildViewById(rootView, id);
      if (llNotUse == null) {
        break missingId;
      }

      id = R.id.tvAutoLabel;
      CustomBoldTextView tvAutoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoLabel == null) {
        break missingId;
      }

      id = R.id.tvCustomLabel;
      CustomBoldTextView tvCustomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomLabel == null) {
        break missingId;
      }

      id = R.id.tvInputUnit;
      TextView tvInputUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvInputUnit == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      CustomBoldTextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvLimitTips;
      TextView tvLimitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTips == null) {
        break missingId;
      }

      id = R.id.tvNotUseLabel;
      CustomBoldTextView tvNotUseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUseLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalIntegral;
      TextView tvTotalIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIntegral == null) {
        break missingId;
      }

      id = R.id.tvUseLabel;
      TextView tvUseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUseLabel == null) {
        break missingId;
      }

      id = R.id.tvUseMoney;
      TextView tvUseMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvUseMoney == null) {
        break missingId;
      }

      id = R.id.tvUseMoneyLabel;
      TextView tvUseMoneyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUseMoneyLabel == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty searches have run. A root of another type
      // that holds every view therefore fails here with ClassCastException, not earlier.
      return new DialogCartConfirmIntegralUseBinding((LinearLayout) rootView, btnClose, btnConfirm,
          inputIntegral, ivChooseAuto, ivChooseNotUse, ivCustomAuto, llAutoUse, llCustomUse,
          llNotUse, tvAutoLabel, tvCustomLabel, tvInputUnit, tvIntegral, tvLimitTips, tvNotUseLabel,
          tvTitle, tvTotalIntegral, tvUseLabel, tvUseMoney, tvUseMoneyLabel);
    }
    // Example: if every view is present except tvUseMoneyLabel, all 19 earlier checks pass and id
    // ends as R.id.tvUseMoneyLabel. The message is then "Missing required view with ID: " plus the
    // package and ":id/tvUseMoneyLabel".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so neither bind nor inflate ever returns a binding with
    // unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
