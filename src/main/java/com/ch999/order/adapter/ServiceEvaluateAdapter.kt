/*
 * Binds one evaluation row per EmployeesBean: a star rating, a "not served me" checkbox, a
 * description text and a tag list driven by FlexBoxAdapter. The rating and checkbox listeners
 * write the user's choices back into the bean (score, scoreSelect, notServiceMe). bindEvaluateTags
 * then refreshes the description and tags for the chosen star level, using the bean's first
 * scoreTypes entry. The tag RecyclerView of each row is reached through flowRecylerMap, and
 * allEvaluateCallback is invoked on bind and after every rating or checkbox change.
 */
package com.ch999.order.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.ch999.order.BR
import com.ch999.order.R
import com.ch999.order.databinding.ItemEvaluateTagExpandBinding
import com.ch999.order.model.bean.EmployeesBean
import com.ch999.order.view.CustomRatingBar2
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ServiceEvaluateAdapter(data: MutableList<EmployeesBean>, private val allEvaluateCallback: (() -> Unit)? = null) :
    BaseQuickDataBindingAdapter<EmployeesBean>(R.layout.fragment_evaluate_item, data) {

    /**
     * Keyed by holder.layoutPosition and rewritten on every bind of that position;
     * bindEvaluateTags and both listeners find the row's tag list only through this map.
     */
    private var flowRecylerMap: MutableMap<Int, RecyclerView> = mutableMapOf()

    override fun getVariableId(): Int = BR.item

    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: EmployeesBean
    ) {
        super.convert(holder, item)

        // The divider is hidden only when the list holds a single item: size 1 at position 0 gives
        // false || false, while size 3 at position 2 is still visible because size > 1.
        holder.setVisible(R.id.line, data.size > 1 || holder.absoluteAdapterPosition != data.size - 1)
        flowRecylerMap[holder.layoutPosition] = holder.getView(R.id.flow_recycler_view)
        val flexBoxAdapter = FlexBoxAdapter(
            ItemEvaluateTagExpandBinding.bind(
                holder.getView<ViewGroup>(
                    R.id.flExpand
                )
            )
        )
        // Tags stay editable while the row has no comment or has no positive score; for example
        // comment = true with score = 4 locks them.
        flexBoxAdapter.setEditMode(!item.comment || item.score <= 0)
        flowRecylerMap[holder.layoutPosition]?.adapter = flexBoxAdapter
        val evaluateFraction = holder.getView<TextView>(R.id.evaluate_fraction)
        val ratingBar = holder.getView<CustomRatingBar2>(R.id.rating)
        val cbService = holder.getView<CheckBox>(R.id.cb_service)
        // A reused row still holds the previous bind's listeners: detach them before the setters below notify them.
        ratingBar.setOnRatingChangeListener(null)
        cbService.setOnCheckedChangeListener(null)
        // The saved state is restored while no listener is attached, so this setter cannot rewrite
        // notServiceMe or fire the callback.
        cbService.isChecked = item.notServiceMe
        if (item.notServiceMe) {
            // Once the row has been commented, its checked box can no longer be toggled.
            cbService.isClickable = !item.comment
            allEvaluateCallback?.invoke()
        }
        // A positive score is an existing rating: its level's tags are shown, and the stars and
        // checkbox are locked or hidden once the row is commented.
        if (item.score > 0) {
            bindEvaluateTags(holder.layoutPosition, item, flexBoxAdapter, evaluateFraction, item.score)
            ratingBar.star = item.score.toFloat()
            ratingBar.isClickable = !item.comment
            cbService.visibility =
                if (item.comment) View.GONE else View.VISIBLE
            flowRecylerMap[holder.layoutPosition]?.visibility =
                View.VISIBLE
        } else {
            ratingBar.star = 0f
            ratingBar.isClickable = true
            cbService.visibility = View.VISIBLE
            flowRecylerMap[holder.layoutPosition]?.visibility =
                if (item.comment) View.GONE else View.VISIBLE
            // This runs after the visibility line above and hides the list again unless a level-0
            // tag group exists, so its result is the one that counts.
            bindEvaluateTags(holder.layoutPosition, item, flexBoxAdapter, evaluateFraction, 0)
            // Negative scores are normalised to 0 here.
            item.score=0
        }
        allEvaluateCallback?.invoke()
        ratingBar.setUnSelectable(true)
        ratingBar.setReactToReselect(true)
        // f.toInt() truncates the star value, so 3.5 stars store score 3 and load the level-3 tag
        // group.
        ratingBar.setOnRatingChangeListener { f: Float ->
            //评分后取消“未服务我”的勾选
            item.scoreSelect=true
            if (cbService.isChecked && f >= 1) {
                // This fires the checkbox listener, which sets notServiceMe back to false.
                cbService.isChecked = false
            }
            //重新评分时清空已选标签
            if (flexBoxAdapter.data.isNotEmpty()) {
                flexBoxAdapter.data.forEach {
                    it.isSelect = false
                }
            }
            val index = holder.layoutPosition
            item.score = f.toInt()
            bindEvaluateTags(index, item, flexBoxAdapter, evaluateFraction, f.toInt())
            allEvaluateCallback?.invoke()
        }
        cbService.setOnCheckedChangeListener { buttonView, isChecked ->
            item.notServiceMe = isChecked
            allEvaluateCallback?.invoke()
            if (isChecked) {
                ratingBar.star = 0F
                // Only the view is reset here: stars, tags and description are cleared, while
                // item.score keeps its last value.
                flowRecylerMap[holder.layoutPosition]?.visibility =View.GONE
                flexBoxAdapter.setExpandVisible(false)
                evaluateFraction.text = ""
            }
        }
    }

    /**
     * Clears the description and hides the tag list and expand control first. It then takes the
     * first group in scoreTypes[0].evaluateTags whose level equals level, and on a match fills the
     * adapter and text and shows the list. If scoreTypes is empty or no group matches, the row
     * stays cleared.
     */
    private fun bindEvaluateTags(
        layoutPosition: Int,
        bean: EmployeesBean,
        adapter: FlexBoxAdapter,
        view: TextView,
        level: Int
    ) {
        view.text = ""
        flowRecylerMap[layoutPosition]?.visibility = View.GONE
        adapter.setExpandVisible(false)
        if (bean.scoreTypes.size > 0) {
            val tagsBean = bean.scoreTypes[0].evaluateTags.find { tag ->
                tag.level == level
            }
            if (tagsBean != null) {
                adapter.setList(tagsBean.tags)
                view.text = tagsBean.desc
                flowRecylerMap[layoutPosition]?.visibility = View.VISIBLE
            }
        }
    }


}
