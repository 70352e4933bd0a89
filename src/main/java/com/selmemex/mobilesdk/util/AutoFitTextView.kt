/*
 * Shrinks a TextView's font on every layout pass until the measured text fits inside the padded
 * width, stopping at a floor of six scaled pixels, then calls an optional listener.
 */
package com.selmemex.mobilesdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
internal class AutoFitTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    companion object

    private var notifyListener: (() -> Unit)? = null
    private var minTextSize = 6

    // Shrinks the text size one pixel at a time until the text fits the available width
    private fun fitTextToWidth() {
        val str = text.toString()

        val paddingX = paddingLeft + paddingRight
        // The floor in pixels is six times scaledDensity, for example 18px at a density of 3.
        val minTxtSize = context.resources.displayMetrics.scaledDensity * minTextSize

        val pt = Paint()
        // One extra pixel is kept free; for example a width of 300 with 20 padding allows 279.
        val allowedWidth = width - paddingX - 1
        var txtSize = textSize
        pt.textSize = txtSize
        var desired = pt.measureText(str)
        // Each pass lowers the size by one pixel and measures again with a fresh Paint at that
        // size.
        while (allowedWidth < desired) {
            if (minTxtSize >= txtSize) {
                setTextSize(minTxtSize)
                break
            }
            txtSize -= 1f
            pt.textSize = txtSize
            desired = pt.measureText(str)
        }
        // The listener runs before the final size is applied.
        notifyListener?.invoke()
        // The result is applied in pixels and replaces any size set inside the loop.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize)
    }

    fun setTextSizePx(size: Float){
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        fitTextToWidth()
    }

    fun setNotifyListener(listener: () -> Unit){
        notifyListener = listener
    }
}
