/*
 * Opens a paging gallery through the static start method, which keeps the selection callback in
 * the companion while the pictures, texts, start index, title and flags travel as Intent extras.
 * onCreate rebuilds the pages from those extras in a horizontal RecyclerView that snaps one page
 * at a time. Tapping a page reports its position to the stored callback and finishes, but only
 * when the gallery was opened as selectable.
 */
package com.ch999.View

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.scorpio.mylib.utils.ImageLoader

/**
 * Shows pictures one page each, with their texts, starting at the given index; when the pictures are selectable,
 * tapping one hands its index to the callback and closes the gallery.
 */
class ImageGalleryActivity : Activity() {
    /** Told which picture the user chose. */
    fun interface OnImageSelected {
        fun onImageSelected(position: Int)
    }

    companion object {
        /**
         * Only one callback is held, so a second start replaces the first's even while the first
         * gallery is open.
         */
        private var callback: OnImageSelected? = null

        /** mode is the caller's kind of gallery; this gallery shows every kind alike and saves no pictures. */
        @JvmStatic
        fun start(
            context: Context, images: ArrayList<String?>, texts: ArrayList<String?>, mode: Int, index: Int, title: String?,
            showText: Boolean, selectable: Boolean, showSave: Boolean, requestCode: Int, onSelected: OnImageSelected?
        ) {
            callback = onSelected
            val intent = Intent(context, ImageGalleryActivity::class.java)
                .putStringArrayListExtra("images", images).putStringArrayListExtra("texts", texts)
                .putExtra("index", index).putExtra("title", title)
                .putExtra("showText", showText).putExtra("selectable", selectable)
            // An Activity with a requestCode of zero or more starts it for a result, so -1 opts
            // out; any other context needs FLAG_ACTIVITY_NEW_TASK.
            when {
                context is Activity && requestCode >= 0 -> context.startActivityForResult(intent, requestCode)
                context is Activity -> context.startActivity(intent)
                else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    lateinit var pages: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val images = intent.getStringArrayListExtra("images") ?: arrayListOf()
        val texts = intent.getStringArrayListExtra("texts") ?: arrayListOf()
        val showText = intent.getBooleanExtra("showText", true)
        // When not selectable the stored callback is ignored, and a tap then neither reports nor
        // finishes.
        val onSelected = if (intent.getBooleanExtra("selectable", false)) callback else null
        pages = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = images.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LinearLayout(parent.context).apply {
                        orientation = LinearLayout.VERTICAL
                        // Each page is exactly as wide as the RecyclerView, so each snap shows one
                        // whole picture.
                        layoutParams = ViewGroup.LayoutParams(parent.width, ViewGroup.LayoutParams.MATCH_PARENT)
                        // Height 0 with weight 1 gives the picture all the height the text leaves.
                        addView(ImageView(context), LinearLayout.LayoutParams(-1, 0, 1f))
                        addView(TextView(context))
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val page = holder.itemView as LinearLayout
                    ImageLoader.loadImage(images[position], page.getChildAt(0) as ImageView)
                    (page.getChildAt(1) as TextView).apply {
                        text = texts.getOrNull(position)
                        visibility = if (showText) View.VISIBLE else View.GONE
                    }
                    page.setOnClickListener {
                        // The position is read when tapped, not captured when the page was bound.
                        onSelected?.onImageSelected(holder.absoluteAdapterPosition)
                        if (onSelected != null) finish()
                    }
                }
            }
            // Without an index extra the gallery starts at the first page.
            scrollToPosition(intent.getIntExtra("index", 0))
        }
        setContentView(pages)
    }

    override fun onDestroy() {
        // Only a finishing gallery clears the callback, so one recreated on rotation keeps it.
        if (isFinishing) callback = null
        super.onDestroy()
    }
}
