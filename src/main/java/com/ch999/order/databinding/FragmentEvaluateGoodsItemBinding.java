/*
 * Exposes the views of a product review row and binds a ProductCommentBean to it. The constructor
 * finds each view by id once. setVariable routes BR.item to setItem, which stores the item and
 * schedules a rebind. executeBindings sets only the product name; the rating bar, text box,
 * picture list and tag list are not touched here.
 */
package com.ch999.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.order.BR;
import com.ch999.order.R;
import com.ch999.order.model.bean.ProductCommentBean;
import com.ch999.order.view.CustomRatingBar2;
import com.ch999.order.widget.EvaluateMultiEditText;

/**
 * The data binding of fragment_evaluate_goods_item: the product's name.
 */
public class FragmentEvaluateGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final RecyclerView cameraRecyclerView;

  @NonNull
  public final CustomRatingBar2 crbGoodsBar;

  @NonNull
  public final TextView evaluateFraction;

  @NonNull
  public final EvaluateMultiEditText multiEditText;

  @NonNull
  public final RecyclerView recyclerViewForecast;

  @NonNull
  public final TextView tvProductName;

  @Nullable
  protected ProductCommentBean mItem;

  public FragmentEvaluateGoodsItemBinding(@NonNull View root) {
    // There are no observed fields, so changing the item's properties does not refresh the row;
    // only a new setItem does.
    super(null, root, 0);
    this.bottomGroup = root.findViewById(R.id.bottomGroup);
    this.cameraRecyclerView = root.findViewById(R.id.camera_recycler_view);
    this.crbGoodsBar = root.findViewById(R.id.crb_goods_bar);
    this.evaluateFraction = root.findViewById(R.id.evaluate_fraction);
    this.multiEditText = root.findViewById(R.id.multiEditText);
    this.recyclerViewForecast = root.findViewById(R.id.recycler_view_forecast);
    this.tvProductName = root.findViewById(R.id.tv_product_name);
  }

  public void setItem(@Nullable ProductCommentBean item) {
    this.mItem = item;
    requestRebind();
  }

  @Nullable
  public ProductCommentBean getItem() {
    return mItem;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false, which tells the caller the variable is not part of this
    // layout.
    if (BR.item == variableId) {
      setItem((ProductCommentBean) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    ProductCommentBean item = mItem;
    // A null item clears the name.
    tvProductName.setText(item != null ? item.getProductName() : null);
  }
}
