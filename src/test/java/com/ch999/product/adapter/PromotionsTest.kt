/*
 * Drives the product page against the local test server and checks the promotion dialog and three
 * detail modules. The first test registers replies for the detail, stock, coupon, exchange and
 * receive paths. It opens ProductDetailActivity for ppid 1001, waits until the stock entity and a
 * coupon list have arrived, then walks the dialog's nested RecyclerViews row by row: coupons,
 * chosen gifts, buy-gets gifts and a package. Each coupon action is checked through the request
 * the server records and the coupon list reload it triggers. The second test inflates three item
 * bindings in a plain Activity and calls the helper extension functions on them directly.
 */
package com.ch999.product.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity.CityStockBean.DepositBar.BarItem
import com.ch999.product.data.ProCityDetailEntity.PromotionsBean
import com.ch999.product.databinding.ItemProductDetailAppointmentBinding
import com.ch999.product.databinding.ItemProductDetailProductNameBinding
import com.ch999.product.databinding.ItemProductDetailPromotionBinding
import com.ch999.product.helper.bindDepositBars
import com.ch999.product.helper.bindPromotions
import com.ch999.product.helper.showProductName
import com.ch999.product.view.activity.ProductDetailActivity
import com.ch999.util.CenterAlignImageSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.await
import testutil.startShop
import java.io.File

/**
 * The w400dp-h2400dp qualifier gives a very tall window, so the dialog list can lay out all four
 * promotion rows at once; row() fails on a row that has no bound view holder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PromotionsTest {
    /**
     * Runs the queued main-looper tasks, so posted layout and binding work finishes before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Item view at the adapter position; the !! fails the test at once if that row is not laid
     * out.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Gift entry with a ppid and image g<ppid>.png, e.g. gift(2) gives ppid 2 and g2.png.
     */
    private fun gift(ppid: Int) = mapOf("ppid" to ppid, "imagePath" to "g$ppid.png")

    @Test
    fun promotionDialogListsThePromotions() {
        val shop = startShop()
        val product = mapOf("ppid" to "1001")
        shop.put("/product/detail/v1", product, mapOf("name" to "Phone"))
        // Type 5 carries three gifts, type 6 one gift and type 8 a package of three goods; the
        // assertions below read them as dialog rows 1, 2 and 3, after the coupon row 0.
        shop.put("/product/stock/v1", product, mapOf("promotions" to listOf(
            mapOf("promotionType" to 5, "type" to 2, "title" to "赠品", "options" to listOf(mapOf("list" to listOf(gift(1), gift(2), gift(3))))),
            mapOf("promotionType" to 6, "type" to 0, "title" to "买即赠", "options" to listOf(mapOf("list" to listOf(gift(4))))),
            mapOf("promotionType" to 8, "title" to "套餐", "goodsListBeans" to listOf(mapOf("ppid" to 7), mapOf("ppid" to 8), mapOf("ppid" to 9))))))
        // Three coupons under promotionId P1 and type 7: one already received, one paid with 20
        // points (exchange id X1), and one with code C3 to receive.
        shop.put("/product/coupons/v1", product, listOf(mapOf("promotionId" to "P1", "promotionType" to 7, "couponList" to listOf(
            mapOf("price" to "5", "isIsUserReceive" to true),
            mapOf("price" to "20", "integralCoupon" to mapOf("id" to "X1", "integral" to 20)),
            mapOf("price" to "10", "code" to "C3")))))
        // Replies for exchanging X1 and receiving C3; what each request actually sent is read
        // later through shop.calls.
        shop.put("/product/coupon/exchange/v1", mapOf("id" to "X1"), "ok")
        shop.put("/product/coupon/receive/v1", mapOf("code" to "C3"), "ok")
        val intent = Intent(Intent.ACTION_VIEW).setClassName("com.ch999.cart", ProductDetailActivity::class.java.name).putExtra("ppid", "1001")
        val page = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        // Waits for the stock entity and for at least one coupons request, since the dialog's
        // first row shows the coupon reply.
        await { page.noCacheEntity != null && shop.calls("/product/coupons/v1").isNotEmpty() }
        val fragment = page.detailFragment!!
        fragment.showPromotionDialog()
        // Takes the first RecyclerView anywhere in the latest dialog's view tree, which here is
        // the promotion dialog.
        val list = all(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().first()
        idle()
        // The dialog must span the full width of the activity window.
        assertEquals(page.window.decorView.width, ShadowDialog.getLatestDialog().window!!.decorView.width)

        // Row 0 is the coupon row; its nested gift_list holds one item per coupon, in the reply's
        // order.
        val coupons = list.row(0).requireViewById<RecyclerView>(R.id.gift_list)
        // Coupon 0 has isIsUserReceive true, so its received mark shows.
        assertEquals(View.VISIBLE, coupons.row(0).requireViewById<View>(R.id.iv_coupon_received).visibility)
        // Coupon 1 has an integralCoupon of 20 points, so its button shows that count; clicking it
        // first asks for confirmation in an AlertDialog.
        val exchange = coupons.row(1).requireViewById<TextView>(R.id.btn_get_coupon)
        assertEquals("20积分兑", exchange.text.toString())
        exchange.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming sends the exchange and then reloads the coupon list, which is the second
        // coupons request.
        await { shop.calls("/product/coupons/v1").size == 2 }
        // The exchange request carries the integral id X1 plus the promotion's id P1 and its type
        // 7 as a string.
        assertEquals(mapOf("id" to "X1", "promotionId" to "P1", "type" to "7"), shop.calls("/product/coupon/exchange/v1")[0])
        // Coupon 2 has only a code, so it shows the receive label; a click receives it without
        // confirmation and reloads the list again (third request).
        val receive = coupons.row(2).requireViewById<TextView>(R.id.btn_get_coupon)
        assertEquals("立即领取", receive.text.toString())
        receive.performClick()
        await { shop.calls("/product/coupons/v1").size == 3 }
        // The reload rebinds the dialog list, so this waits until row 3 has a view holder again
        // before rows 1 to 3 are read.
        await { list.findViewHolderForAdapterPosition(3) != null }

        // Row 1 is the type 5 gift promotion; its single option row holds one child view per gift
        // in ll_gif_list.
        val gifts = list.row(1).requireViewById<RecyclerView>(R.id.gift_list).row(0).requireViewById<ViewGroup>(R.id.ll_gif_list)
        // Clicks gifts at indexes 0, 2 and 1: the first two are checked, and the third is refused
        // with a toast because two are already chosen, giving true, false, true.
        listOf(0, 2, 1).forEach { gifts.getChildAt(it).performClick() }
        assertEquals(listOf(true, false, true), (0..2).map { gifts.getChildAt(it).requireViewById<CheckBox>(R.id.stage_checkbox).isChecked })
        assertEquals("只能选择2件赠品哦", ShadowToast.getTextOfLatestToast())
        // The fragment keeps chosen gifts per promotionType, keyed by ppid: type 5 holds ppids 1
        // and 3.
        assertEquals(setOf(1, 3), fragment.selectedGifts[5]!!.keys)
        // Each gift tile is 64dp wide, e.g. 128 px at density 2.
        assertEquals((64 * page.resources.displayMetrics.density).toInt(), gifts.getChildAt(0).width)
        val tags = (1..3).map { list.row(it).requireViewById<TextView>(R.id.tag) }
        // The tag labels of rows 1 to 3 share one width, wide enough for the longest of their
        // texts.
        assertEquals(1, tags.map { it.width }.distinct().size)
        assertTrue(tags.all { it.width >= it.paint.measureText(it.text.toString()) })

        val given = list.row(2).requireViewById<RecyclerView>(R.id.gift_list).row(0).requireViewById<CheckBox>(R.id.stage_checkbox)
        // Row 2 is the type 6 promotion; its gift's checkbox is hidden but still holds a checked
        // state.
        assertEquals(View.GONE, given.visibility)
        // Turning it on and then off leaves it checked, and a toast explains that this gift cannot
        // be dropped.
        given.isChecked = true
        given.isChecked = false
        assertTrue(given.isChecked)
        assertEquals("买即赠赠品不能取消", ShadowToast.getTextOfLatestToast())

        // Row 3 is the type 8 package; its three goods give five children in package_list.
        assertEquals(5, list.row(3).requireViewById<ViewGroup>(R.id.package_list).childCount)
        shop.stop()
    }

    /**
     * Depth-first list of a view and all its descendants, each parent before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun detailModules() {
        // A plain Activity is enough here: the bindings are inflated directly and filled by the
        // helper functions, without the product page.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val strong = ContextCompat.getColor(activity, R.color.color_fe6316)
        val faint = ContextCompat.getColor(activity, R.color.color_80FE6316)

        val deposit = ItemProductDetailAppointmentBinding.inflate(inflater)
        // Three steps, with the second one selected.
        deposit.bindDepositBars((1..3).map { i -> BarItem().apply { text = "step$i"; info = "info$i"; isSelected = i == 2 } })
        val steps = (0..2).map { deposit.llReservation.getChildAt(it) }
        // The line right of step 0 uses the strong colour and the line right of step 1 the faint
        // one, so here the strong line ends at the selected step.
        assertEquals(listOf(strong, faint), steps.take(2).map { (it.requireViewById<View>(R.id.right_line).background as ColorDrawable).color })
        // The info line shows the selected step's info.
        assertEquals("info2", deposit.tvReservationInfo.text.toString())
        // The first step has no visible line on its left.
        assertFalse(steps[0].requireViewById<View>(R.id.left_line).visibility == View.VISIBLE)

        val promotion = ItemProductDetailPromotionBinding.inflate(inflater)
        // Entries of types 3, 7 and 13 with prices 10, 5 and 20, titled T<type>.
        promotion.bindPromotions(listOf(3 to "10", 7 to "5", 13 to "20").map { (t, p) -> PromotionsBean().apply { promotionType = t; price = p; title = "T$t" } })
        // The coupon label uses price 20, which only the type 13 entry has.
        assertEquals("领20元券", promotion.tvCoupon.text.toString())
        // The first text view in llPromotions joins the type 3 entry's price and title: "10" +
        // "T3".
        assertEquals("10T3", all(promotion.llPromotions).filterIsInstance<TextView>()[0].text.toString())

        val name = ItemProductDetailProductNameBinding.inflate(inflater)
        // Writes a 32x16 PNG into the cache dir so showProductName has a real file to load.
        val tag = File(activity.cacheDir, "tag.png").apply {
            outputStream().use { Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        name.showProductName("Phone", tag.path)
        // Loading is asynchronous; once done, the text is the five-character "image" placeholder,
        // a space and the name.
        await { name.root.text.toString() == "image Phone" }
        // Exactly one CenterAlignImageSpan covers those first five characters.
        assertEquals(1, (name.root.text as Spanned).getSpans(0, 5, CenterAlignImageSpan::class.java).size)
        // A path with no file behind it leaves just the name, with no placeholder.
        name.showProductName("Pad", File(activity.cacheDir, "missing.png").path)
        await { name.root.text.toString() == "Pad" }
    }
}
