/*
 * Turns the item_product_detail_appointment layout into a typed object. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up three views by id in order, returns
 * a binding holding them with the root, or throws naming the first id it cannot find.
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
 * Holds typed references to the views of item_product_detail_appointment that have ids. Every field has been
 * null-checked by bind before construction.
 */
public final class ItemProductDetailAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutReservation;

  @NonNull
  public final LinearLayout llReservation;

  @NonNull
  public final TextView tvReservationInfo;

  private ItemProductDetailAppointmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutReservation, @NonNull LinearLayout llReservation, @NonNull TextView tvReservationInfo) {
    this.rootView = rootView;
    this.layoutReservation = layoutReservation;
    this.llReservation = llReservation;
    this.tvReservationInfo = tvReservationInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply the root's layout params.
    // addView then attaches the root, which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_detail_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailAppointmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. A break leaves it at the view that was missing, so the
    // exception names exactly that view.
    int id;
    missingId: {
      id = R.id.layout_reservation;
      // findChildViewById searches the views below rootView. If several ids are absent, only the
      // first in this order is reported.
      LinearLayout layoutReservation = ViewBindings.findChildViewById(rootView, id);
      if (layoutReservation == null) {
        break missingId;
      }

      id = R.id.ll_reservation;
      LinearLayout llReservation = ViewBindings.findChildViewById(rootView, id);
      if (llReservation == null) {
        break missingId;
      }

      id = R.id.tv_reservation_info;
      TextView tvReservationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemProductDetailAppointmentBinding((LinearLayout) rootView, layoutReservation, llReservation, tvReservationInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
