/*
 * Binds the reservation step layout: a LinearLayout root with two plain Views, a RoundButton and a
 * step TextView. inflate creates the root from layout_reservation_info and passes it to bind. bind
 * looks up the four children one after another and constructs the binding only when all of them
 * are present. Otherwise it throws a NullPointerException that names the first id it failed to
 * find.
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

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;

/**
 * Holds typed references to the views of layout_reservation_info that have ids. Every field has been
 * null-checked by bind before construction.
 */
public final class LayoutReservationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final RoundButton stepFrame;

  @NonNull
  public final TextView tvStep;

  private LayoutReservationInfoBinding(@NonNull LinearLayout rootView, @NonNull View leftLine, @NonNull View rightLine, @NonNull RoundButton stepFrame, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.stepFrame = stepFrame;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReservationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReservationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params, and attaching happens below only on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_reservation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReservationInfoBinding bind(@NonNull View rootView) {
    int id;
    // Children are tried in alphabetical order, left_line, right_line, step_frame and tv_step, and
    // the first one missing ends the block.
    missingId: {
      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.step_frame;
      // The view under step_frame must be a RoundButton, or this assignment throws
      // ClassCastException.
      RoundButton stepFrame = ViewBindings.findChildViewById(rootView, id);
      if (stepFrame == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new LayoutReservationInfoBinding((LinearLayout) rootView, leftLine, rightLine, stepFrame, tvStep);
    }
    // id still holds the failed lookup, so the message names that child, such as the tv_step entry
    // when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
