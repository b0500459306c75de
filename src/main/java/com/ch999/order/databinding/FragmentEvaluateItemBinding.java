/*
 * Exposes the views of an employee review row and binds an EmployeesBean to it. Views are looked
 * up by id in the constructor, and the included flExpand layout gets its own nested binding. Only
 * the employee's name is bound; the check box, rating and tag list are not touched here.
 */
package com.ch999.order.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.order.BR;
import com.ch999.order.R;
import com.ch999.order.model.bean.EmployeesBean;
import com.ch999.order.view.CustomRatingBar2;

/**
 * The data binding of fragment_evaluate_item: the employee's name.
 */
public class FragmentEvaluateItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbService;

  @NonNull
  public final TextView evaluateFraction;

  @NonNull
  public final ItemEvaluateTagExpandBinding flExpand;

  @NonNull
  public final RecyclerView flowRecyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final CustomRatingBar2 rating;

  @NonNull
  public final TextView tvName;

  @Nullable
  protected EmployeesBean mItem;

  public FragmentEvaluateItemBinding(@NonNull View root) {
    super(null, root, 0);
    this.cbService = root.findViewById(R.id.cb_service);
    this.evaluateFraction = root.findViewById(R.id.evaluate_fraction);
    // The include's root is found by its id and wrapped in a nested binding, so its children are
    // reached through flExpand.
    this.flExpand = ItemEvaluateTagExpandBinding.bind(root.findViewById(R.id.flExpand));
    this.flowRecyclerView = root.findViewById(R.id.flow_recycler_view);
    this.line = root.findViewById(R.id.line);
    this.rating = root.findViewById(R.id.rating);
    this.tvName = root.findViewById(R.id.tv_name);
  }

  public void setItem(@Nullable EmployeesBean item) {
    this.mItem = item;
    requestRebind();
  }

  @Nullable
  public EmployeesBean getItem() {
    return mItem;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      // The cast requires the value for BR.item to be an EmployeesBean or null.
      setItem((EmployeesBean) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    EmployeesBean item = mItem;
    // A null item clears the name text.
    tvName.setText(item != null ? item.getName() : null);
  }
}
