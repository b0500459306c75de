/*
 * Drives `RemarkDialog` through a confirm and a cancel against a plain Robolectric activity. It
 * checks the prefilled text and cursor, the window size and transparent background, and the
 * colored character counter. It also checks that the keyboard appears only after a delay and that
 * only confirm reports the text to the callback.
 */
package com.ch999.cart.view.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ch999.cart.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.await
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RemarkDialogTest {
    @Test
    fun editsTheRemark() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var got: String? = null
        val remark = RemarkDialog(activity) { got = it }
        remark.setRemark("old")
        val dialog = remark.getDialog()
        val field = dialog.requireViewById<EditText>(R.id.et_remark)
        assertTrue(dialog.isShowing)
        assertEquals("old", field.text.toString())
        // The cursor is placed at the end of the prefilled text, and "old" has length 3.
        assertEquals(3, field.selectionStart)
        val metrics = activity.resources.displayMetrics
        val attributes = dialog.window!!.attributes
        assertEquals(metrics.widthPixels, attributes.width)
        // The window spans the full screen width and 70% of its height, rounded; a 1000 px screen
        // gives 700.
        assertEquals(Math.round(metrics.heightPixels * 0.7f), attributes.height)
        assertEquals(0, (dialog.window!!.decorView.background as ColorDrawable).color)

        field.setText("hello")
        val count = dialog.requireViewById<TextView>(R.id.tv_count)
        // The counter updates asynchronously after the text change, so the test polls. The counter
        // shows text length over a limit of 100.
        await { count.text.toString() == "5/100" }
        val span = (count.text as Spanned).getSpans(0, 5, ForegroundColorSpan::class.java).single()
        assertEquals(ContextCompat.getColor(activity, R.color.font_dark), span.foregroundColor)
        // Exactly one color span covers only the first character, which is the one-digit count "5"
        // of "5/100".
        assertEquals(1, (count.text as Spanned).getSpanEnd(span))

        dialog.requireViewById<TextView>(R.id.btn_confirm).performClick()
        assertEquals("hello", got)
        assertFalse(dialog.isShowing)

        val second = RemarkDialog(activity) { got = it }
        // A null remark shows as empty text.
        second.setRemark(null)
        assertEquals("", second.getDialog().requireViewById<EditText>(R.id.et_remark).text.toString())
        val imm = shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // The keyboard is still hidden after 299 ms but shown by 399 ms, so the show is posted
        // with a delay in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299))
        assertFalse(imm.isSoftInputVisible)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(imm.isSoftInputVisible)
        second.getDialog().requireViewById<TextView>(R.id.btn_cancel).performClick()
        // Cancel closes the dialog without calling the callback, so `got` keeps the value from the
        // first confirm.
        assertEquals("hello", got)
        assertFalse(second.getDialog().isShowing)
    }
}
