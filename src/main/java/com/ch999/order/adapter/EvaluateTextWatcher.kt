package com.ch999.order.adapter

import android.text.Editable
import android.text.TextWatcher
import com.ch999.order.model.bean.ProductCommentBean
import com.ch999.order.widget.EvaluateMultiEditText
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Keeps the item's unsent text as the user types, so that a rebound row shows it again. */
class EvaluateTextWatcher(
    private val item: ProductCommentBean,
    private val editText: EvaluateMultiEditText,
    private val adapter: GoodsEvaluateAdapter,
    private val holder: BaseViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A reused row's watcher outlives its bind: it keeps the text only while the row still shows its item.
        if (adapter.getItemOrNull(holder.bindingAdapterPosition) === item) item.localContent = editText.text?.toString()
    }
}
