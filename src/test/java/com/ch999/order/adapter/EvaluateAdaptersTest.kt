/*
 * Robolectric tests for the order evaluation adapters. `ServiceEvaluateAdapter` rates employees
 * with stars and level tags, and `GoodsEvaluateAdapter` reviews products with stars, default
 * comments, tag chips and pictures. Each test attaches an adapter to the shared `recycler`, taps
 * stars and tags through the real views, and checks both the views and the bean fields they write
 * back. The last test shrinks the list so that rows get recycled and checks that the state lives
 * in the beans.
 */
package com.ch999.order.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.order.R
import com.ch999.order.model.bean.EmployeesBean
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.model.bean.ProductArgsBean
import com.ch999.order.model.bean.ProductCommentBean
import com.ch999.order.model.bean.TagsBean
import com.ch999.order.view.CustomRatingBar2
import com.ch999.order.widget.EvaluateMultiEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EvaluateAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Inside the 10000 px container every test row is laid out at once, unless a test shrinks the
     * list.
     */
    private val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
    private val red = ContextCompat.getColor(activity, R.color.es_red1)

    init {
        activity.setContentView(FrameLayout(activity).apply { addView(recycler, -1, 10000) })
    }

    /**
     * Runs all tasks pending on the main looper, so that clicks and rebinds take effect before the
     * asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun row(i: Int) = recycler.findViewHolderForAdapterPosition(i)!!.itemView
    private fun <T : View> View.view(id: Int) = requireViewById<T>(id)
    /**
     * Tag names encode their level, as in "L4-1", so the test can tell which level's tags are
     * shown.
     */
    private fun tags(level: Int, count: Int) = (1..count).map { i -> TagsBean().apply { id = i; name = "L$level-$i" } }
    /**
     * Stars are 1-based, so star N is child N-1 of the bar.
     */
    private fun tapStar(bar: CustomRatingBar2, star: Int) = bar.getChildAt(star - 1).performClick().also { idle() }

    /**
     * Gives one score type with five levels, each with its own description and `tagCount` tags.
     */
    private fun employee(name: String, tagCount: Int = 2) = EmployeesBean().apply {
        this.name = name
        scoreTypes = mutableListOf(EmployeesBean.ScoreType().apply {
            evaluateTags = (1..5).map { l -> EmployeesBean.EvaluateTags().apply { level = l; desc = "desc$l"; tags = tags(l, tagCount) } }
        })
    }

    @Test
    fun ratesEmployees() {
        var calls = 0
        // An employee with `comment` set is already evaluated, and its score of 3 must not change.
        val locked = employee("Bo").apply { comment = true; score = 3 }
        recycler.adapter = ServiceEvaluateAdapter(mutableListOf(employee("Ann", 30), locked)) { calls++ }
        idle()
        assertEquals("Ann", row(0).view<TextView>(R.id.tv_name).text.toString())
        assertEquals("Bo", row(1).view<TextView>(R.id.tv_name).text.toString())

        val bar = row(0).view<CustomRatingBar2>(R.id.rating)
        val before = calls
        tapStar(bar, 4)
        // Rating an employee fires the adapter's callback.
        assertTrue(calls > before)
        val flow = row(0).view<RecyclerView>(R.id.flow_recycler_view)
        val flex = flow.adapter as FlexBoxAdapter
        assertEquals("L4-1", flex.data[0].name)
        assertEquals("desc4", row(0).view<TextView>(R.id.evaluate_fraction).text.toString())
        val expand = row(0).view<View>(R.id.expand_view)
        // With 30 tags, the expand control has height and the tag flow shows fewer than all 30.
        assertTrue(expand.layoutParams.height > 0)
        assertTrue(flow.childCount < 30)

        flow.getChildAt(0).performClick()
        idle()
        // Tapping a tag marks it selected and turns its text red.
        assertTrue(flex.data[0].select)
        assertEquals(red, (flow.getChildAt(0) as TextView).currentTextColor)

        expand.performClick()
        idle()
        // Expanding shows all 30 tags and collapses the expand control to height 0.
        assertEquals(0, expand.layoutParams.height)
        assertEquals(30, flow.childCount)

        row(0).view<CheckBox>(R.id.cb_service).performClick()
        assertEquals(0f, bar.star)
        assertEquals(View.GONE, flow.visibility)
        // Clicking the service checkbox resets the rating to 0, hides the tags and clears the
        // description.
        assertEquals("", row(0).view<TextView>(R.id.evaluate_fraction).text.toString())

        val lockedBar = row(1).view<CustomRatingBar2>(R.id.rating)
        tapStar(lockedBar, 5)
        assertEquals(3, locked.score)
        // Taps on an evaluated employee's bar change neither the bean nor the displayed stars.
        assertEquals(3f, lockedBar.star)
    }

    @Test
    fun ratingLevelRules() {
        // An employee with no score types still records a tapped score but shows no tag flow.
        val plain = EmployeesBean().apply { name = "Cy" }
        recycler.adapter = ServiceEvaluateAdapter(mutableListOf(plain, employee("Di")))
        idle()
        tapStar(row(0).view(R.id.rating), 2)
        assertEquals(2, plain.score)
        assertEquals(View.GONE, row(0).view<View>(R.id.flow_recycler_view).visibility)
        val bar = row(1).view<CustomRatingBar2>(R.id.rating)
        tapStar(bar, 3)
        tapStar(bar, 3)
        // Tapping the same star a second time clears the rating to 0 and blanks the description.
        assertEquals(0f, bar.star)
        assertEquals("", row(1).view<TextView>(R.id.evaluate_fraction).text.toString())

        val done = ProductCommentBean().apply { comment = true; content = "great"; score = 4 }
        recycler.adapter = GoodsEvaluateAdapter(mutableListOf(ProductCommentBean(), done))
        idle()
        // An unrated, unevaluated product keeps `bottomGroup` hidden.
        assertEquals(View.GONE, row(0).view<View>(R.id.bottomGroup).visibility)
        assertEquals("great", row(1).view<TextView>(R.id.multiEditText).text.toString())
        tapStar(row(1).view(R.id.crb_goods_bar), 1)
        // An already commented product shows its saved text and ignores star taps.
        assertEquals(4, done.score)
    }

    @Test
    fun reviewsProducts() {
        val forecast = mutableListOf(TagsBean().apply { id = 7; name = "Fast" }, TagsBean().apply { id = 8; name = "Good" })
        val first = ProductCommentBean().apply { productName = "Phone"; tags = forecast; files = mutableListOf(PicSelectEvaluateBean("a.jpg")) }
        val adapter = GoodsEvaluateAdapter(mutableListOf(first, ProductCommentBean().apply { productName = "Case" }))
        adapter.setProductArgsBean(ProductArgsBean().apply {
            // A star rating awards 10 points, and each of the five levels has a default comment.
            pointsRule = ProductArgsBean.PointsRule().apply { star = ProductArgsBean.Star().apply { points = 10 } }
            defaultComments = (1..5).map { l -> ProductArgsBean.DefaultComment().apply { level = l; name = "comment$l" } }
        })
        recycler.adapter = adapter
        idle()
        assertEquals("Case", row(1).view<TextView>(R.id.tv_product_name).text.toString())

        tapStar(row(0).view(R.id.crb_goods_bar), 5)
        assertEquals(5, first.score)
        // A five-star rating stores 5 and the configured 10 points on the bean.
        assertEquals(10, first.starPoint)
        assertEquals("comment5", row(0).view<TextView>(R.id.evaluate_fraction).text.toString())
        assertEquals(View.VISIBLE, row(0).view<View>(R.id.multiEditText).visibility)

        val tagList = row(0).view<RecyclerView>(R.id.recycler_view_forecast)
        tagList.getChildAt(1).performClick()
        idle()
        val text = row(0).view<EvaluateMultiEditText>(R.id.multiEditText)
        // Tapping the "Good" chip appends its name and a space to the text and marks the chip
        // selected.
        assertEquals("Good ", text.text.toString())
        assertTrue(forecast[1].isLocalSelected)
        text.text!!.delete(0, 2)
        // Deleting the first two characters breaks the "Good " text, which unselects the chip.
        // `localContent` follows the edited text.
        assertFalse(forecast[1].isLocalSelected)
        assertEquals("od ", first.localContent)

        val added = PicSelectEvaluateBean("b.jpg")
        adapter.insertFile(0, added)
        idle()
        val pictures = row(0).view<RecyclerView>(R.id.camera_recycler_view).adapter as PicSelectEvaluateAdapter
        // `insertFile` at position 0 puts the new picture first in that row's picture list.
        assertSame(added, pictures.data[0])
        val failed = PicSelectEvaluateBean("c.jpg", isUploadFailed = true)
        first.files.add(failed)
        adapter.notifyItemChanged(0, failed)
        idle()
        // After a partial update with a failed upload as payload, the picture list holds only b
        // and a. After the delete below, `files` also no longer contains c.
        assertEquals(listOf("b.jpg", "a.jpg"), pictures.data.map { it.path })
        pictures.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<ImageView>(R.id.iv_delete).performClick()
        idle()
        // The delete button removes the picture from the bean's `files`.
        assertEquals(listOf("a.jpg"), first.files.map { it.path })
    }

    @Test
    fun rowsKeepTheirDataWhenScrolled() {
        // Only about one row fits in 300 px, so scrolling recycles view holders.
        recycler.layoutParams.height = 300
        // Scrolls 20 × 200 px down and then the same distance back up.
        fun scrollAway() = listOf(200, -200).forEach { dy -> repeat(20) { recycler.scrollBy(0, dy); idle() } }
        val staff = (1..10).map { employee("E$it", 24) }
        recycler.adapter = ServiceEvaluateAdapter(staff.toMutableList())
        idle()
        tapStar(row(0).view(R.id.rating), 4)
        assertTrue(row(0).view<View>(R.id.expand_view).height > 0)
        tapStar(row(1).view(R.id.rating), 2)
        scrollAway()
        assertEquals(listOf(4, 2), staff.take(2).map { it.score })
        assertEquals("desc4", row(0).view<TextView>(R.id.evaluate_fraction).text.toString())
        // After recycling, the scores survive in the beans. The rebound rows show level 4's
        // description and level 2's tags.
        assertEquals("L2-1", (row(1).view<RecyclerView>(R.id.flow_recycler_view).adapter as FlexBoxAdapter).data[0].name)

        val goods = (1..10).map { i -> ProductCommentBean().apply { productName = "P$i"; tags = tags(1, 2).toMutableList() } }
        goods[9].apply { comment = true; content = "great"; score = 4 }
        recycler.adapter = GoodsEvaluateAdapter(goods.toMutableList()).apply { expandDefault = true }
        idle()
        val chips = row(0).view<RecyclerView>(R.id.recycler_view_forecast)
        // The two chips share a top edge, so they sit side by side on one line.
        assertEquals(chips.getChildAt(0).top, chips.getChildAt(1).top)
        row(0).view<TextView>(R.id.multiEditText).text = "nice phone"
        row(1).view<TextView>(R.id.multiEditText).text = "good case"
        repeat(20) { recycler.scrollBy(0, 200); idle() }
        // The commented last product hides its tag chips.
        assertEquals(View.GONE, row(9).view<View>(R.id.recycler_view_forecast).visibility)
        repeat(20) { recycler.scrollBy(0, -200); idle() }
        assertEquals(listOf("nice phone", "good case"), goods.take(2).map { it.localContent })
        // Typed text is saved to `localContent` and restored after the rows are recycled.
        assertEquals("nice phone", row(0).view<TextView>(R.id.multiEditText).text.toString())
    }
}
