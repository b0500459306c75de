/*
 * Robolectric test for `PaymentMenuAdapter`. `updatePaymentList` is fed a three-item list with an
 * index and a clickable flag, and the test reads the checkboxes, option labels, interest-free tags
 * and dividers of the rows. Each selection is reported through the listener, which the test
 * records in `picked`.
 */
package com.ch999.payment.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.payment.R
import com.ch999.payment.model.bean.PaymentDetailData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentMenuAdapterTest {
    @Test
    fun listsPaymentMethods() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(FrameLayout(activity).apply { addView(recycler) })
        val adapter = PaymentMenuAdapter()
        // Collects `payTypeDesc` from every selection callback, in order.
        val picked = mutableListOf<String?>()
        adapter.setListener(object : PaymentMenuAdapter.PaymentSelectListener {
            override fun onPaymentSelected(selectedItem: PaymentDetailData.NewPaymentBean) { picked += selectedItem.payTypeDesc }
        })
        recycler.adapter = adapter
        // 3期 and 6期 are both flagged as selected, and the row shows 6期.
        val options = PaymentDetailData.Option(listOf("3期", "6期", "12期").mapIndexed { i, t ->
            PaymentDetailData.Item().apply { title = t; isSelected = i < 2 }
        })
        // Only Wallet starts selected and only Card is interest-free. All three share one options
        // object.
        val list = listOf("Card", "Wallet", "Bank").mapIndexed { i, d ->
            PaymentDetailData.NewPaymentBean().apply { payTypeDesc = d; isSelected = i == 1; isInterestFreeFlag = i == 0; option = options }
        }
        fun row(i: Int) = recycler.findViewHolderForAdapterPosition(i)!!.itemView
        fun checked() = (0..2).filter { row(it).requireViewById<CheckBox>(R.id.cb_pay_method).isChecked }
        // Replaces the list with a selected index and a clickable flag, then drains the looper so
        // that the rows rebind.
        fun update(index: Int, clickable: Boolean) {
            adapter.updatePaymentList(list, index, clickable)
            shadowOf(Looper.getMainLooper()).idle()
        }

        update(-1, true)
        // Index -1 keeps the item already flagged in the data, Wallet, and reports it to the
        // listener.
        assertEquals(listOf(1), checked())
        assertEquals(listOf("Wallet"), picked)
        assertEquals("6期", row(1).requireViewById<TextView>(R.id.tv_selected_option).text.toString())
        // An unselected row keeps its option label's space but hides it.
        assertEquals(View.INVISIBLE, row(0).requireViewById<View>(R.id.tv_selected_option).visibility)
        assertEquals(View.VISIBLE, row(0).requireViewById<View>(R.id.interest_free_tag).visibility)
        assertEquals(View.GONE, row(1).requireViewById<View>(R.id.interest_free_tag).visibility)
        // Every row but the last shows its divider. The last row's divider is invisible.
        assertEquals(View.VISIBLE, row(1).requireViewById<View>(R.id.line_divider).visibility)
        assertEquals(View.INVISIBLE, row(2).requireViewById<View>(R.id.line_divider).visibility)

        update(2, true)
        // Index 2 moves the check to Bank and reports it.
        assertEquals(listOf(2), checked())
        assertEquals("Bank", picked.last())
        update(-1, false)
        // With clickable false and index -1, no row is checked.
        assertEquals(emptyList<Int>(), checked())
    }
}
