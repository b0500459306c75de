/*
 * Binds the tips item, a FrameLayout root over two LinearLayouts, two ImageViews and three
 * TextViews. inflate builds the tree from item_tips and passes its root to bind. bind finds each
 * of the seven children by id under that root and constructs the binding only when every one is
 * present. Otherwise it throws, naming the first id in its order that could not be found.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * Holds typed references to the views of item_tips that have ids. Every field has been
 * null-checked by bind before construction.
 */
public final class ItemTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemClick;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final ImageView tagLeft;

  @NonNull
  public final ImageView tagRight;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTips;

  private ItemTipsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemClick, @NonNull LinearLayout tagContainer, @NonNull ImageView tagLeft, @NonNull ImageView tagRight, @NonNull TextView tvLabel, @NonNull TextView tvRank, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.itemClick = itemClick;
    this.tagContainer = tagContainer;
    this.tagLeft = tagLeft;
    this.tagRight = tagRight;
    this.tvLabel = tvLabel;
    this.tvRank = tvRank;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is added to the parent below,
    // and only on request, so a null parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.item_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipsBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in alphabetical order, item_click through tv_tips; if tag_left and tv_rank
    // were both missing, only tag_left would be named.
    missingId: {
      id = R.id.item_click;
      LinearLayout itemClick = ViewBindings.findChildViewById(rootView, id);
      if (itemClick == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tag_left;
      // A view found under this id but not an ImageView fails with ClassCastException at this
      // assignment.
      ImageView tagLeft = ViewBindings.findChildViewById(rootView, id);
      if (tagLeft == null) {
        break missingId;
      }

      id = R.id.tag_right;
      ImageView tagRight = ViewBindings.findChildViewById(rootView, id);
      if (tagRight == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemTipsBinding((FrameLayout) rootView, itemClick, tagContainer, tagLeft, tagRight, tvLabel, tvRank, tvTips);
    }
    // Reached only by a break, when id holds the lookup that returned null; its resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
