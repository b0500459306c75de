/*
 * Binds the subsidy layout, a FrameLayout root over a single TextView. inflate builds the root
 * from layout_subsidy_style and passes it to bind. bind looks up the one child, tv_subsidy, and
 * throws a NullPointerException naming it if it is absent.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * Holds typed references to the views of layout_subsidy_style that have ids. Every field has been
 * null-checked by bind before construction.
 */
public final class LayoutSubsidyStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSubsidy;

  private LayoutSubsidyStyleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSubsidy) {
    this.rootView = rootView;
    this.tvSubsidy = tvSubsidy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubsidyStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubsidyStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the root is added to it below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_subsidy_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubsidyStyleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block still runs with one lookup: breaking out of it is the only path to the
    // exception.
    missingId: {
      id = R.id.tv_subsidy;
      TextView tvSubsidy = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidy == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and the found view a TextView, or a ClassCastException is
      // thrown instead.
      return new LayoutSubsidyStyleBinding((FrameLayout) rootView, tvSubsidy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
