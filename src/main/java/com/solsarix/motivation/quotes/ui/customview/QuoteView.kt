/*
 * A quote card inflated from a layout with quote text, author, background image and a tags view.
 * Setters fill the texts. getImageForShare draws the card's current appearance into a bitmap.
 */
package com.solsarix.motivation.quotes.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solsarix.motivation.quotes.R

class QuoteView(context: Context,
                attrs: AttributeSet? = null,
                defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle)
{
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Read-only aliases that return the same views as the var fields below.
     */
    val quoteView: TextView
        get() = tvQuote
    val authorView: TextView
        get() = tvAuthor
    val backImageView: ImageView
        get() = ivBack

    var tvQuote: TextView
    var tvAuthor: TextView
    var ivBack: ImageView
    var tvTags: TextView

    init {
        inflate(getContext(), R.layout.item_quote, this)

        tvQuote = findViewById(R.id.tvQuote)
        tvAuthor = findViewById(R.id.tvAuthor)
        ivBack = findViewById(R.id.ivBack)
        tvTags = findViewById(R.id.tvTags)
    }

    /**
     * Uses the laid-out width and height. Before layout these are 0, and createBitmap throws on a
     * zero size, so call this only after layout.
     */
    fun getImageForShare(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }

    fun setAuthor(author: String){
        tvAuthor.text = author
    }

    fun setQuote(quote: String){
        tvQuote.text = quote
    }

    fun setTags(tags: Set<String>?){
        // The tags view is hidden whatever set is passed, including null.
        tvTags.visibility = GONE
    }
}
