/*
 * A counter kept between 0 and 5 that starts at 3, with minus and plus buttons. On each click, the
 * code checks the limit, computes the new value and restyles both buttons. A button at its limit
 * gets the disabled background. It then updates the text and passes the old and new values to the
 * listener. The stored count changes only after that call.
 */
package com.solsarix.motivation.quotes.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solsarix.motivation.quotes.R
import listeners.MessageCountListener

class MessageCountPicker(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle)
{
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var btnMinus: View
    private lateinit var btnPlus: View
    private lateinit var tvCount: TextView

    private var count: Int = 3
    private var listener: MessageCountListener? = null

    init {
        View.inflate(getContext(), R.layout.item_message_count_picker, this)

        btnMinus = findViewById(R.id.btnMinus)
        btnPlus = findViewById(R.id.btnPlus)
        tvCount = findViewById(R.id.tvCount)

        tvCount.text = count.toString()

        btnMinus.setOnClickListener {
            if (count == 0){
                return@setOnClickListener
            }

            // Example: count 1 becomes 0. Minus gets the disabled background, and plus is
            // re-enabled because 0 < 5.
            val currentCount = count - 1
            if (currentCount == 0){
                btnMinus.setBackgroundResource(R.drawable.d_gradient_4dp_disabled)
            }else{
                btnMinus.setBackgroundResource(R.drawable.d_gradient_4dp)
            }
            if (currentCount < 5){
                btnPlus.setBackgroundResource(R.drawable.d_gradient_4dp)
            }
            tvCount.text = currentCount.toString()
            // count still holds the old value here, so the listener gets (old, new), for example
            // (1, 0).
            listener?.let {
                it.onCountChanged(count, currentCount)
            }
            count = currentCount
        }
        btnPlus.setOnClickListener{
            // Example: count 4 becomes 5 and plus gets the disabled background. Later clicks
            // return here until minus lowers the count.
            if (count == 5){
                return@setOnClickListener
            }
            val currentCount = count + 1
            if (currentCount == 5){
                btnPlus.setBackgroundResource(R.drawable.d_gradient_4dp_disabled)
            }else{
                btnPlus.setBackgroundResource(R.drawable.d_gradient_4dp)
            }
            if (currentCount > 0){
                btnMinus.setBackgroundResource(R.drawable.d_gradient_4dp)
            }
            tvCount.text = currentCount.toString()
            listener?.let {
                it.onCountChanged(count, currentCount)
            }
            count = currentCount
        }
    }

    fun setListener(listener: MessageCountListener) {
        this.listener = listener
    }
}
