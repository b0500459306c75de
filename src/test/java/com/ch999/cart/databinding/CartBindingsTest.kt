/*
 * Robolectric tests for the generated view bindings of two cart layouts. Each test inflates a
 * binding and checks, through the reflective helpers, that the exposed views are distinct, sit
 * inside the root and have their images set. It then calls `bind` on an empty layout and checks
 * that the failure names the first id that could not be found.
 */
package com.ch999.cart.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartBindingsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val inflater = LayoutInflater.from(activity)

    /** Every public field is a distinct view of the root's tree, and the root has no parent. */
    private fun assertViews(binding: ViewBinding, count: Int) {
        // Reads every public field of the binding by reflection. A field that is not a `View`
        // throws `ClassCastException` and fails the test, so `count` must include the `root`-style
        // fields too.
        val views = binding.javaClass.fields.map { it.get(binding) as View }
        assertEquals(count, views.size)
        // The set collapses fields that point at the same view, so a smaller set size means two
        // fields share one view.
        assertEquals(count, views.toSet().size)
        views.filterIsInstance<ImageView>().forEach { assertNotNull(it.drawable) }
        views.forEach { v ->
            var p: View? = v
            // Walks up the parent chain until it reaches `binding.root` or runs out of parents. If
            // it runs out, `p` is null, which means the view lies outside the root's tree and
            // `assertSame` fails.
            while (p != null && p !== binding.root) p = p.parent as? View
            assertSame(binding.root, p)
        }
    }

    /**
     * Binding an empty `LinearLayout` must throw `NullPointerException` whose message ends with
     * `id/<id>`, naming the first view lookup that failed. `fail()` throws `AssertionError`, which
     * this catch does not trap, so a bind that succeeds fails the test.
     */
    private fun assertMissing(bind: (View) -> Unit, id: String) {
        try {
            bind(LinearLayout(activity))
            fail()
        } catch (e: NullPointerException) {
            assertTrue(e.message!!, e.message!!.endsWith("id/$id"))
        }
    }

    @Test
    fun editAddressBinding() {
        val binding = ActivityNewEditAddressBinding.inflate(inflater)
        assertViews(binding, 26)
        // The root is also exposed as a field, so it is one of the 26 counted views.
        assertSame(binding.root, binding.rootContainer)
        assertEquals(null, binding.root.parent)
        val parent = FrameLayout(activity)
        // With `attachToRoot` true the root is added to `parent`, in contrast to the detached
        // inflate above.
        val attached = ActivityNewEditAddressBinding.inflate(inflater, parent, true)
        assertSame(parent, attached.root.parent)
        assertMissing({ ActivityNewEditAddressBinding.bind(it) }, "address_text_hint")
    }

    @Test
    fun integralUseBinding() {
        val binding = DialogCartConfirmIntegralUseBinding.inflate(inflater)
        assertViews(binding, 20)
        assertEquals("积分抵扣", binding.tvTitle.text.toString())
        assertMissing({ DialogCartConfirmIntegralUseBinding.bind(it) }, "btnClose")
    }
}
