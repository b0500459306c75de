/*
 * Binds a TagsBean to a tag row whose root view is the RoundButton itself. setVariable accepts
 * only BR.item. setItem stores the tag and schedules a rebind, and executeBindings copies the
 * tag's name onto the button.
 */
package com.ch999.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.order.BR;
import com.ch999.order.model.bean.TagsBean;

/**
 * The data binding of flex_box_evaluate_item: the tag's name on the button.
 */
public class FlexBoxEvaluateItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton rbFlex;

  @Nullable
  protected TagsBean mItem;

  public FlexBoxEvaluateItemBinding(@NonNull View root) {
    // There is no binding component and no observed fields, so only setItem triggers a rebind;
    // edits to the tag itself do not.
    super(null, root, 0);
    this.rbFlex = (RoundButton) root;
  }

  public void setItem(@Nullable TagsBean item) {
    this.mItem = item;
    requestRebind();
  }

  @Nullable
  public TagsBean getItem() {
    return mItem;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      setItem((TagsBean) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    TagsBean item = mItem;
    rbFlex.setText(item != null ? item.getName() : null);
  }
}
