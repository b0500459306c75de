/*
 * Shows a bottom-style dialog for editing an order remark and returns the text to the caller on
 * confirm. setRemark fills the field and shows the dialog, focusing the keyboard only for an empty
 * remark. While the user types, a debounced text stream updates a "length/100" counter. Cancel and
 * confirm both end in dismiss, which hides the soft keyboard first.
 */
package com.ch999.cart.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ch999.cart.R
import com.ch999.cart.databinding.DialogCartConfirmOrderRemarkBinding
import com.ch999.commonUI.BaseDialog
import com.ch999.jiujibase.util.DrawableUtils
import com.jakewharton.rxbinding.widget.RxTextView
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import rx.android.schedulers.AndroidSchedulers

class RemarkDialog(context: Context, private val remarkCallback: ((String) -> Unit)?): BaseDialog(context) {
    private var binding = DialogCartConfirmOrderRemarkBinding.inflate(LayoutInflater.from(context))
    private var mContext: Context? = context

    init {
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        // skip(1) drops the first emission, which RxTextView sends right away with the current
        // text, so the counter waits for real edits. After the 500 ms debounce, observeOn returns
        // to the main thread so the view can be updated.
        RxTextView.textChanges(binding.etRemark)
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CharCounter(context))

        val displayMetrics = context.resources.displayMetrics
        setWidth(displayMetrics.widthPixels)
        // The height is 70% of the screen, so a 2000 px tall display gives 1400 px.
        setHeight((displayMetrics.heightPixels * 0.7f).roundToInt())
        setBackgroundColor(0)
        setCustomView(binding.root)
        create()
    }

    private fun onCancelClick(v: View?) {
        dismissDialog()
    }

    private fun onConfirmClick(v: View?) {
        remarkCallback?.invoke(binding.etRemark.text.toString())
        dismissDialog()
    }

    private fun dismissDialog() {
        dismiss()
    }

    // Shows the current length out of 100, with the count part coloured
    private inner class CharCounter(private val context: Context): (CharSequence) -> Unit {
        override fun invoke(s: CharSequence) {
            // For 12 characters the text is "12/100", and the colour span covers 0 until 2, so
            // only "12" is coloured.
            binding.tvCount.text = DrawableUtils.getColoredText("${s.length}/100", ContextCompat.getColor(context,
                R.color.font_dark), 0, s.length.toString().length)
        }
    }

    private fun showKeyboard() {
        binding.etRemark.requestFocus()
        (mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.etRemark, 0)
    }

    fun setRemark(remark: String?) {
        // A null remark becomes empty, and the cursor is placed at its end.
        val remark = remark ?: ""
        binding.etRemark.setText(remark)
        binding.etRemark.setSelection(remark.length)
        show()
        if (remark.isEmpty()) {
            // The 300 ms delay lets the dialog show before the keyboard is requested.
            binding.etRemark.postDelayed({ showKeyboard() }, 300)
        }
    }

    override fun dismiss() {
        val currentFocus = getDialog()?.currentFocus
        // The keyboard is hidden only when a TextView has focus, and this happens before
        // super.dismiss() closes the window.
        if (currentFocus is TextView) {
            (mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        super.dismiss()
    }

}
