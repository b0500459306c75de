/*
 * Robolectric tests for `NewCouponsListAdapter`, the list of coupon cards with multi-selection.
 * Each test builds a real `RecyclerView` through `show`, taps cards and reads the card views and
 * the selection the click listener reports. They cover the stacking rule between overlay and
 * non-overlay coupons, the tap guard, the price totals, reuse of recycled cards and the empty
 * state.
 */
package com.ch999.jiujibase.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.R
import com.ch999.jiujibase.model.CouponBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewCouponsListAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private lateinit var recycler: RecyclerView
    /**
     * Holds the keys of the last map the click listener delivered. It stays null until a card is
     * clicked.
     */
    private var selected: Set<String>? = null

    /**
     * Builds a coupon with fixed extras: three limit labels, a type name derived from the code and
     * a green label color. `overlay` marks a stackable coupon, `enable` a selectable one and `use`
     * a preselected one.
     */
    private fun coupon(code: String, price: String, overlay: Boolean, enable: Boolean = true, use: Boolean = false) =
        CouponBean.ListBean().apply {
            this.code = code; this.price = price; isOverlay = overlay; isEnable = enable; isUse = use
            limitPriceStr = "满100可用"; type.name = "type$code"; limit = listOf("L1", "L2", "L3")
            youHuiMaColorV1.subLabelColor = "#00FF00"
        }

    /**
     * Puts the adapter into a 5000 px tall list so that every test row is laid out and has a view
     * holder. It then applies the initial selection and drains the main looper so that the layout
     * runs.
     */
    private fun show(coupons: List<CouponBean.ListBean>, canUse: Boolean = true) =
        NewCouponsListAdapter(activity, coupons, canUse).also {
            it.setItemClickListener { map -> selected = map.keys.toSet() }
            recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            activity.setContentView(FrameLayout(activity).apply { addView(recycler, -1, 5000) })
            recycler.adapter = it
            it.applySelection(canUse)
            idle()
        }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * The `!!` fails the test if the row was not laid out.
     */
    private fun card(i: Int) = recycler.findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(i: Int, id: Int) = card(i).findViewById<TextView>(id)!!.text.toString()
    private fun alpha(i: Int) = card(i).findViewById<View>(R.id.layout_coupon)!!.alpha
    /**
     * Each tap idles 500 ms afterwards. The next test shows that a second tap without this wait is
     * ignored.
     */
    private fun tap(i: Int) = card(i).performClick().also { idle(500) }

    @Test
    fun picksCouponsUnderTheStackingRule() {
        // A and B stack, C does not stack, and D is disabled.
        show(listOf(coupon("A", "10", true), coupon("B", "5", true), coupon("C", "8", false), coupon("D", "3", true, false)))
        assertEquals("10", text(0, R.id.tv_price))
        assertEquals("typeB", text(1, R.id.tv_type_name))
        // The `#00FF00` label color is applied as opaque green.
        assertEquals(0xFF00FF00.toInt(), card(1).findViewById<TextView>(R.id.tv_type_name)!!.currentTextColor)
        assertEquals("L1,L2", text(2, R.id.tv_limit))
        // With three limits, the first two are joined by a comma in `tv_limit` and the last goes
        // to `tv_last_limit`.
        assertEquals("L3", text(2, R.id.tv_last_limit))

        tap(0); tap(1)
        assertEquals(setOf("A", "B"), selected)
        // Once stackable coupons are selected, the non-stacking C is dimmed to half alpha.
        assertEquals(0.5f, alpha(2))
        // Tapping C while others are picked shows a toast and leaves the selection unchanged.
        tap(2)
        assertEquals("该优惠券不可与其他优惠券叠加使用", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("A", "B"), selected)
        // Deselecting A and B frees C. Choosing C then dims every other card.
        tap(0); tap(1); tap(2)
        assertEquals(setOf("C"), selected)
        assertEquals(0.5f, alpha(0)); assertEquals(0.5f, alpha(1)); assertEquals(1f, alpha(2))

        val disabled = card(3)
        assertEquals(View.GONE, disabled.findViewById<View>(R.id.iv_check)!!.visibility)
        assertEquals(View.LAYER_TYPE_HARDWARE, disabled.findViewById<View>(R.id.layout_coupon)!!.layerType)
        // A disabled card hides its check mark and has no click handling, so `performClick`
        // returns false.
        assertEquals(false, disabled.performClick())
    }

    @Test
    fun tapsWithinTheGuardAreIgnored() {
        show(listOf(coupon("A", "10", true), coupon("B", "5", true)))
        card(0).performClick()
        idle()
        // This second tap comes without the 500 ms wait and is dropped.
        card(1).performClick()
        assertEquals(setOf("A"), selected)
    }

    @Test
    fun applySelectionSumsTheCouponsInUse() {
        val adapter = show(listOf(coupon("A", "10", true, use = true), coupon("B", "5.5", false, use = true), coupon("C", "7", true)))
        // Only coupons with `use` set are summed: 10 + 5.5 = 15.5. C is excluded.
        assertEquals(15.5, adapter.applySelection(true), 0.0)
        assertEquals(2, adapter.selectCount())
        assertEquals(setOf("A", "B"), adapter.getSelectedCodes().split(",").toSet())
        // `updateCoupons` replaces the list and returns the new in-use total, here 7.
        assertEquals(7.0, adapter.updateCoupons(listOf(coupon("C", "7", true, use = true))), 0.0)
    }

    @Test
    fun reusedCardsShowTheirOwnLimits() {
        val adapter = show(emptyList())
        adapter.updateCoupons(listOf(coupon("C", "8", false), coupon("A", "10", true).apply { limit = listOf("L1", "L2") }))
        idle()
        // The second update rebinds the cards from the first update. Each card must show only its
        // own single limit and hide the last-limit view left over from earlier data.
        adapter.updateCoupons(listOf(coupon("B", "5", true).apply { limit = listOf("限配件") }, coupon("E", "3", true).apply { limit = listOf("限新人") }))
        idle()
        assertEquals(listOf("限配件", "限新人"), (0..1).map { text(it, R.id.tv_limit) })
        assertEquals(listOf(View.GONE, View.GONE), (0..1).map { card(it).findViewById<View>(R.id.tv_last_limit)!!.visibility })
        val head = card(0).findViewById<View>(R.id.layout_card_head)!!
        // The check icon's right edge lines up with the card head's inner right edge.
        assertEquals(head.width - head.paddingEnd, card(0).findViewById<View>(R.id.iv_check)!!.right)
    }

    @Test
    fun emptyListShowsTheEmptyText() {
        show(emptyList(), canUse = true)
        assertEquals("暂无可用优惠券", text(0, R.id.tv_empty))
        // An empty list shows one text row whose wording depends on `canUse`. Nothing is clicked,
        // so `selected` stays null.
        show(emptyList(), canUse = false)
        assertEquals("暂无相关优惠券", text(0, R.id.tv_empty))
        assertNull(selected)
    }
}
