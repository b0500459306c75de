/*
 * Checks the colour grid adapter, its SKU status rule and the spec chooser dialog against one
 * small fixture built by spec(). The grid tests bind ItemSpecSkuColorAdapter to a three-column
 * RecyclerView in a plain Activity and record each callback as a string in events, so clicks and
 * gallery picks can be compared as one sequence. skuStatusRules calls buildSkuStatusMap directly
 * with stand and detail ids. chooserPicksSpecsAndTradeIn clicks the dialog's item_click views in
 * tree order. The last test opens the chooser through BuyNowAction on a product page served by the
 * test server.
 */
package com.ch999.product.adapter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.View.ImageGalleryActivity
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProductSpecEntity
import com.ch999.product.data.ProductSpecEntity.SkuBean.ListBeanX
import com.ch999.product.data.ProductSpecEntity.StandardsGroupBean.StandardsDetailBean.TipsBean
import com.ch999.product.helper.ProductChosenDialogHelper
import com.ch999.product.view.activity.BuyNowAction
import com.ch999.product.view.activity.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testutil.await
import testutil.startShop

@RunWith(RobolectricTestRunner::class)
class SpecChooserTest {
    /**
     * Built per test instance, as JUnit creates one instance for each test, so events and the
     * content view do not carry over between tests.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val callback = object : ItemSpecSkuColorAdapter.SkuClickCallback {
        // Recorded as "checked <isBackOrder> <isSelected> <value>", e.g. "checked false true red".
        override fun onSkuChecked(isBackOrder: Boolean, isSelected: Boolean, skuBean: ListBeanX) { events += "checked $isBackOrder $isSelected ${skuBean.value}" }
        override fun onSkuClick(skuBean: ListBeanX) { events += "click ${skuBean.value}" }
    }

    /**
     * Option of group stand with detail id detail, enabled, with image <value>.png unless changed
     * afterwards.
     */
    private fun option(stand: Int, detail: Int, value: String, ppid: Int = 0) = ListBeanX().apply {
        standId = stand; detailId = detail; this.value = value; this.ppid = ppid; enable = true; imagePath = "$value.png"
    }

    /** Colour red/blue and memory 64G/128G; blue+128G (ppid 104) is sold out. */
    private fun spec(colourMode: Boolean) = ProductSpecEntity().apply {
        isSpecColor = colourMode
        // Group 0 is colour (11 red, 12 blue); group 1 is memory (21 64G with rank 1, 22 128G,
        // enabled only in colour mode), whose options have no image.
        sku = mutableListOf(
            ProductSpecEntity.SkuBean().apply { title = "颜色"; list = mutableListOf(option(1, 11, "red", 101), option(1, 12, "blue", 103)) },
            ProductSpecEntity.SkuBean().apply {
                title = "内存"
                list = mutableListOf(option(2, 21, "64G", 101).apply { rank = 1; imagePath = null },
                    option(2, 22, "128G", 102).apply { enable = colourMode; imagePath = null })
            })
        // Each colour/memory pair maps to a ppid by index: (11,21)→101, (11,22)→102, (12,21)→103,
        // (12,22)→104, each with picture pic<ppid>.
        skuStandDetails = mutableListOf(11 to 21, 11 to 22, 12 to 21, 12 to 22).mapIndexed { i, (c, m) ->
            ProductSpecEntity.SkuStandDetailsBean().apply { standDetailIds = mutableListOf(c, m); ppid = 101 + i; trnPic = "pic${101 + i}" }
        }
    }

    /**
     * Stock per ppid: 104 has status 5, which the assertions treat as back order; the others have
     * 0.
     */
    private val skus = (101..104).map { ProductSkusBean().apply { ppid = it; stockStatus = if (it == 104) 5 else 0 } }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun grid(spec: ProductSpecEntity, newMode: Boolean) = RecyclerView(activity).let { recycler ->
        recycler.layoutManager = GridLayoutManager(activity, 3)
        // Placing the recycler in the activity's content lets it be measured and laid out, so
        // tile() finds bound view holders after idle().
        activity.setContentView(FrameLayout(activity).apply { addView(recycler) })
        recycler.adapter = ItemSpecSkuColorAdapter("颜色", newMode, spec.sku[0].list, spec.sku, skus, spec.skuStandDetails, callback)
        idle()
        recycler
    }

    private fun tile(recycler: RecyclerView, i: Int) = recycler.findViewHolderForAdapterPosition(i)!!.itemView

    /** Opens the gallery from the first tile and chooses its first picture. */
    private fun chooseInGallery(recycler: RecyclerView) {
        // Tapping a tile's image starts the gallery with every colour's image; the shadow captures
        // the Intent instead of launching it.
        tile(recycler, 0).requireViewById<View>(R.id.layout_image).performClick()
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(arrayListOf("red.png", "blue.png"), gallery.getStringArrayListExtra("images"))
        // The gallery is started by hand from that Intent, and tapping its first page picks red's
        // image.
        val pages = Robolectric.buildActivity(ImageGalleryActivity::class.java, gallery).setup().get().pages
        idle()
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    /**
     * Depth-first list of the views in the tree whose id equals id, parent first; id -1 matches
     * views that have no id.
     */
    private fun all(view: View, id: Int): List<View> = listOfNotNull(view.takeIf { it.id == id }) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), id) } } ?: emptyList())

    @Test
    fun colourGridPicksSkus() {
        val spec = spec(true)
        // With 128G preselected each colour tile is judged with 128G: red gives ppid 102, blue
        // gives 104.
        spec.sku[1].list[1].selected = true
        // Tip for ppid 102, which is red with 128G.
        spec.sku[0].list[0].tipsList = mutableListOf(TipsBean().apply { ppid = 102; content = "hot" })
        val recycler = grid(spec, true)
        // Red/128G (102) is in stock, so it shows no back-order mark; blue/128G (104) has status 5
        // and shows one.
        assertEquals(View.GONE, tile(recycler, 0).requireViewById<View>(R.id.tv_back_order).visibility)
        assertEquals(View.VISIBLE, tile(recycler, 1).requireViewById<View>(R.id.tv_back_order).visibility)
        tile(recycler, 0).performClick()
        idle()
        // After the click, red's label carries the tip of ppid 102 in full-width brackets.
        assertEquals("red（hot）", tile(recycler, 0).requireViewById<TextView>(R.id.tv_value).text.toString())
        chooseInGallery(recycler)
        assertTrue(spec.sku[0].list[0].selected)
        tile(recycler, 0).performClick()
        idle()
        chooseInGallery(recycler)
        // Four actions give three events: the first gallery pick of red, made while red is already
        // selected, adds none, while the second, made after the click deselected red, checks it
        // again.
        assertEquals(listOf("checked false true red", "checked false false red", "checked false true red"), events)

        events.clear()
        // Old mode with the non-colour spec: clicks go to onSkuClick instead of onSkuChecked.
        val old = grid(spec(false), false)
        tile(old, 1).performClick()
        idle()
        assertEquals(listOf("click blue"), events)
        chooseInGallery(old)
        // A gallery pick in old mode is reported as a click as well, here on red.
        assertEquals("click red", events.last())
    }

    @Test
    fun skuStatusRules() {
        val spec = spec(true)
        // Status of option detail in group stand, judged against the current selections in spec.
        fun status(stand: Int, detail: Int, tips: List<TipsBean> = emptyList()) =
            ItemSpecSkuColorAdapter.buildSkuStatusMap(spec.sku, spec.skuStandDetails, skus, stand, detail, tips.toMutableList())
        val tip = { ppid: Int -> TipsBean().apply { this.ppid = ppid; content = "tip$ppid" } }

        // With no memory chosen, blue is enabled and not back-ordered, and it takes the picture of
        // ppid 104 even though 104 has status 5.
        assertEquals(mapOf("isBackOrder" to false, "isEnable" to true, "imagePath" to "pic104", "tips" to ""), status(1, 12))
        // The tip is the one whose ppid matches that picture's ppid 104; a tip for 103 alone gives
        // an empty string.
        assertEquals("tip104", status(1, 12, listOf(tip(103), tip(104)))["tips"])
        assertEquals("", status(1, 12, listOf(tip(103)))["tips"])
        spec.sku[1].list[1].selected = true
        // With 128G chosen, blue means ppid 104, which has status 5, so blue is back-ordered.
        assertEquals(true, status(1, 12)["isBackOrder"])
        // Red with 128G means ppid 102 and its picture.
        assertEquals("pic102", status(1, 11)["imagePath"])
        // Removing the (11,22) pair leaves red without a ppid for 128G, so red is disabled.
        spec.skuStandDetails.removeAt(1)
        assertEquals(false, status(1, 11)["isEnable"])
    }

    @Test
    fun chooserPicksSpecsAndTradeIn() {
        val noCache = DetailNoCacheEntity().apply {
            tradeIn = DetailNoCacheEntity.TradeInBean().apply {
                tradeInOption = DetailNoCacheEntity.TradeInBean.tradeInOptionBean().apply {
                    // Two trade-in options; the first is selected and has isValue true.
                    selectRecover = listOf(DetailNoCacheEntity.TradeInBean.tradeInOptionBean.selectRecoverBean().apply { label = "回收"; isSelected = true; isValue = true },
                        DetailNoCacheEntity.TradeInBean.tradeInOptionBean.selectRecoverBean().apply { label = "不回收" })
                }
            }
        }
        val helper = ProductChosenDialogHelper(activity, spec(false), noCache, skus)
        helper.show()
        val root = helper.dialog.window!!.decorView
        // Only 64G has a rank, shown as No.1; the other rank labels are hidden.
        assertEquals(listOf("No.1"), all(root, R.id.tv_rank).map { it as TextView }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
        val labels = all(root, R.id.tv_label).map { it as TextView }
        // 128G is disabled in non-colour mode, so its label is disabled.
        assertFalse(labels.single { it.text.toString() == "128G" }.isEnabled)
        // The preselected trade-in option has isValue true, so selectedValueFlag starts true.
        assertTrue(helper.hasSelection && helper.selectedValueFlag)
        // Clicking item_click index 2 (64G) gives ppid 101, the red/64G pair.
        all(root, R.id.item_click)[2].performClick()
        assertEquals("101", helper.chosenPpid)
        // 128G keeps its grey text after the click.
        assertEquals(ContextCompat.getColor(activity, R.color.gray_999999), labels.single { it.text.toString() == "128G" }.currentTextColor)
        // The last two item_click views are the trade-in options; choosing the second (isValue
        // false) turns selectedValueFlag false while a selection remains.
        all(root, R.id.item_click)[5].performClick()
        assertEquals(listOf(false, true), all(root, R.id.item_click).takeLast(2).map { it.isSelected })
        assertTrue(helper.hasSelection && !helper.selectedValueFlag)

        // Colour spec plus a third colour, gold (detail 13), which has no pair in skuStandDetails.
        val colour = ProductChosenDialogHelper(activity, spec(true).apply { sku[0].list.add(option(1, 13, "gold", 105)) }, DetailNoCacheEntity(), skus)
        colour.show()
        // The grid has no id, so it is found among the views with id -1.
        val grid = all(colour.dialog.window!!.decorView, -1).filterIsInstance<RecyclerView>().single()
        idle()
        val tiles = (0..2).map { tile(grid, it) }
        // The three tiles sit in one row, left to right with gaps between them, inside the grid's
        // width.
        assertTrue(tiles[0].right < tiles[1].left && tiles[1].right < tiles[2].left && tiles[2].right < grid.width)
        assertEquals(1, tiles.map { it.top }.distinct().size)
        // Red in the grid, then item_click 1: red with 128G maps to ppid 102 in skuStandDetails.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        all(colour.dialog.window!!.decorView, R.id.item_click)[1].performClick()
        assertEquals("102", colour.chosenPpid)
    }

    @Test
    fun buyNowOpensTheChooser() {
        val shop = startShop()
        // isCar true with the non-colour spec; the stock reply has isRemind false.
        shop.put("/product/detail/v1", mapOf("ppid" to "1001"), mapOf("name" to "Phone", "isCar" to true, "spec" to spec(false)))
        shop.put("/product/stock/v1", mapOf("ppid" to "1001"), mapOf("cityStock" to mapOf("isRemind" to false)))
        val page = Robolectric.buildActivity(ProductDetailActivity::class.java, Intent(activity, ProductDetailActivity::class.java).putExtra("ppid", "1001")).setup().get()
        await { page.staticEntity != null && page.noCacheEntity != null }
        // BuyNowAction is created for the page and invoked as a function.
        BuyNowAction(page)()
        assertTrue(page.detailFragment!!.chooser!!.dialog.isShowing)
        assertEquals("立即购买", page.detailFragment!!.chooser!!.confirmButton.text.toString())
        // The buy-now click in the chooser is logged through StatisticsAgent.trackClick with ids
        // set to ppid 1001.
        assertTrue(ShadowLog.getLogsForTag("StatisticsAgent").any { it.msg.startsWith("click chosen_buy_now ids=1001") })
        shop.stop()
    }
}
