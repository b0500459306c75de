package com.ch999.order.widget

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import com.ch999.order.model.bean.TagsBean

/**
 * The review text box. Picked tags are put in the text, marked; when the user edits a tag's text away, the tag
 * is dropped and reported to the removal listener.
 */
class EvaluateMultiEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    private class TagSpan(val tag: TagsBean) : ForegroundColorSpan(0xFFF21C1C.toInt())

    private val tagSpans = mutableListOf<TagSpan>()
    private var onItemRemoved: ((TagsBean) -> Unit)? = null
    private var textWatcher: TextWatcher? = null

    init {
        doAfterTextChanged { text -> text?.let { dropEditedTags(it) } }
    }

    fun setOnItemRemoved(listener: (TagsBean) -> Unit) {
        onItemRemoved = listener
    }

    /** Replaces the listener of the user's text changes. */
    fun setOnTextChangeListener(watcher: TextWatcher) {
        textWatcher?.let { removeTextChangedListener(it) }
        textWatcher = watcher
        addTextChangedListener(watcher)
    }

    /** Shows text the user typed earlier and did not send, as plain text. */
    fun restoreLocalContent(localContent: String?) {
        tagSpans.clear()
        setText(localContent ?: "")
    }

    /** Appends the tag's name, marked as a tag, and a space after it. */
    fun addTag(tag: TagsBean) {
        val name = tag.name ?: return
        val text = editableText
        val start = text.length
        text.append(name).append(' ')
        val span = TagSpan(tag)
        text.setSpan(span, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tagSpans += span
    }

    private fun dropEditedTags(text: Editable) {
        tagSpans.filter { span ->
            val start = text.getSpanStart(span)
            start < 0 || text.substring(start, text.getSpanEnd(span)) != span.tag.name
        }.forEach { span ->
            tagSpans -= span
            text.removeSpan(span)
            onItemRemoved?.invoke(span.tag)
        }
    }
}
