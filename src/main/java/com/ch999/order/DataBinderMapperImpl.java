/*
 * Maps the tag on a layout's root view to the data binding class for that layout, and builds the
 * binding straight from the root.
 */
package com.ch999.order;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.ch999.order.databinding.FlexBoxEvaluateItemBinding;
import com.ch999.order.databinding.FragmentEvaluateGoodsItemBinding;
import com.ch999.order.databinding.FragmentEvaluateItemBinding;

/**
 * Creates the binding of each data-binding layout of this module from its root's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View root, String tag) {
        // Tags have the form "layout/<layout name>_0". An unknown tag yields null rather than an
        // error, so callers must handle a missing binding.
        switch (tag) {
            case "layout/flex_box_evaluate_item_0":
                return new FlexBoxEvaluateItemBinding(root);
            case "layout/fragment_evaluate_item_0":
                return new FragmentEvaluateItemBinding(root);
            case "layout/fragment_evaluate_goods_item_0":
                return new FragmentEvaluateGoodsItemBinding(root);
            default:
                return null;
        }
    }
}
