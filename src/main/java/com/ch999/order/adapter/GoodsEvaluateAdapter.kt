/*
 * Binds one review row per ProductCommentBean, with a star rating bar, a list of suggested tags, a
 * multi-line text editor and a horizontal photo strip. The full convert wires listeners that write
 * the user's choices back into the item: score, starPoint, isScoreSelect and each tag's
 * isLocalSelected. insertFile triggers a payload bind that only resets the photo list and
 * recomputes points. An item already commented with content shows its saved text, and its tag list
 * is hidden. setProductArgsBean should be called before ratings change, because star points and
 * the score label come from that bean.
 */
package com.ch999.order.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.order.LayoutRes
import com.ch999.order.R
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.model.bean.ProductArgsBean
import com.ch999.order.model.bean.ProductCommentBean
import com.ch999.order.view.CustomRatingBar2
import com.ch999.order.widget.EvaluateMultiEditText
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class GoodsEvaluateAdapter(
    data: MutableList<ProductCommentBean>,
    private val addOrRemoveCallback: ((type: Boolean, count: Int) -> Unit)? = null,
    private val allEvaluateCallback: ((selectAll: Boolean, count: Int) -> Unit)? = null,
) :
    BaseQuickDataBindingAdapter<ProductCommentBean>(R.layout.fragment_evaluate_goods_item, data) {
    /**
     * When this is null, a rating change sets starPoint to 0 and the score label to empty text.
     */
    private var productArgsBean: ProductArgsBean? = null
    /**
     * When true, the bottom group is shown on any rating change, even if nothing is selected and
     * the item has no comment.
     */
    var expandDefault = false


    companion object {
        const val maxPicCount = 6

    }

    fun setProductArgsBean(bean: ProductArgsBean) {
        productArgsBean = bean
    }

    override fun getLayoutId() = LayoutRes.evaluateGoodsItem

    // Inserts the file at the head of the item's file list and refreshes that item with the file as payload
    fun insertFile(index: Int, file: PicSelectEvaluateBean) {
        // getOrNull leaves the list unchanged for an out-of-range index. The file passed as
        // payload routes the refresh to the payload convert below.
        data.getOrNull(index)?.files?.add(0, file)
        notifyItemChanged(index, file)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: ProductCommentBean) {
        super.convert(holder, item)
        val recyclerViewForecast: RecyclerView = holder.getView(R.id.recycler_view_forecast)
        val editText: EvaluateMultiEditText = holder.getView(R.id.multiEditText)
        val bottomGroup: Group = holder.getView(R.id.bottomGroup)
        // Already-commented items show their stored content instead of the tag picker and local
        // draft.
        if (item.comment && item.content.isNotEmpty()) {
            recyclerViewForecast.visibility = View.GONE
            editText.setText(item.content)
        } else {
            // When a tag chip is removed from the editor, the list entry with the same id is
            // unselected and redrawn.
            editText.setOnItemRemoved { removed ->
                item.tags?.let { tags ->
                    val index = tags.indexOfFirst { it.id == removed.id }
                    val data = item.tags?.getOrNull(index)
                    data?.apply {
                        isLocalSelected = false
                    }
                    recyclerViewForecast.adapter?.notifyItemChanged(index)
                }
            }
            recyclerViewForecast.adapter =
                GoodsEvaluateForecastAdapter(
                    item.tags ?: arrayListOf(),
                    ForecastTagSelectCallback(editText)
                )
            editText.restoreLocalContent(item.localContent)
            recyclerViewForecast.isVisible = true
        }
        val goodsBar: CustomRatingBar2 = holder.getView(R.id.crb_goods_bar)
        val evaluateFraction: TextView = holder.getView(R.id.evaluate_fraction)
        // This flag lets the first rating callback through without setting isScoreSelect. Only
        // later callbacks count as a user pick.
        var startRatingClick = false
        goodsBar.setReactToReselect(true)
        goodsBar.setOnRatingChangeListener {
            if (startRatingClick && !item.comment) {
                item.isScoreSelect = true
            }
            startRatingClick = true
            // 判断评价选择 和 星评是否选择后至少读其中一个
            updateBottomVisibility(
                bottomGroup,
                recyclerViewForecast,
                item.comment || item.isScoreSelect || expandDefault,
                item.comment && item.content.isNotEmpty()
            )
            // A rating under 1 only updates visibility. For example, 0 keeps the previous score
            // and label.
            if (it < 1f) return@setOnRatingChangeListener
            // toInt truncates, so a rating of 3.5 is stored as 3.
            item.score = it.toInt()
            item.starPoint = productArgsBean?.pointsRule?.star?.points ?: 0
            // The label is the name of the default comment whose level equals the score. It is
            // empty if no level matches.
            evaluateFraction.text =
                productArgsBean?.defaultComments?.firstOrNull { d -> d.level == item.score }?.name
                    ?: ""
        }
        if (item.score > 0) {
            goodsBar.setStar(item.score.toFloat())
            // A rated item that was already commented is locked; an unrated one stays clickable.
            goodsBar.setClickable(!item.comment)
        } else {
            goodsBar.setStar(0f)
            goodsBar.setClickable(true)
        }
        editText.setOnTextChangeListener(EvaluateTextWatcher(item, editText, this, holder))
        val cameraRecyclerView: RecyclerView = holder.getView(R.id.camera_recycler_view)
        cameraRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        cameraRecyclerView.adapter =
            PicSelectEvaluateAdapter(
                context, cameraRecyclerView, item.files ,PicSelectCallback(item, this, holder)
            )
    }

    private fun updateBottomVisibility(
        bottomGroup: Group,
        recyclerViewForecast: RecyclerView,
        isVisible: Boolean,
        isRvGone: Boolean
    ) {
        bottomGroup.isVisible = isVisible
        // The tag list visibility is changed only while the group is shown. A hidden group leaves
        // the list as it was.
        if (bottomGroup.isVisible) {
            recyclerViewForecast.isVisible = !isRvGone
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: ProductCommentBean,
        payloads: List<Any>
    ) {
        val cameraRecyclerView: RecyclerView = holder.getView(R.id.camera_recycler_view)
        // Only the first payload is inspected.
        val payload = payloads.firstOrNull()
        if (payload is PicSelectEvaluateBean) {
            // A file whose upload failed is dropped from the item before the photo strip is reset
            // to the remaining files.
            if (payload.isUploadFailed) {
                item.files.remove(payload)
            }
            (cameraRecyclerView.adapter as? PicSelectEvaluateAdapter)?.setList(item.files)
        }
        // Points are recomputed on every payload bind, whatever the payload is.
        item.updatePoint(pointsRule = productArgsBean?.pointsRule)
    }

}
