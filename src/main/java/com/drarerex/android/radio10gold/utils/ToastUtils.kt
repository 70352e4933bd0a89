/*
 * Shows one custom-styled toast at a time. Each call cancels the previous toast, inflates the
 * custom layout, styles it by message type and places it near the bottom centre.
 */
package com.drarerex.android.radio10gold.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.databinding.CustomToastBinding

class ToastUtils(
    private val context: Context
) {

    private var toast: Toast? = null

    fun show(messageID: Int, type: MessageType) {
        show(context.resources.getString(messageID), type)
    }

    fun show(message: String, type: MessageType) {
        toast?.cancel()
        val view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
        val binding = CustomToastBinding.bind(view)
        // Uppercases only the first character, so error loading becomes Error loading; an empty
        // message stays empty.
        binding.toastText.text = message.replaceFirstChar { it.toString().uppercase() }
        // Holds a Toast.LENGTH_SHORT or LENGTH_LONG flag, not a millisecond count.
        var toastDurationInMilliSeconds = Toast.LENGTH_SHORT
        when (type) {
            MessageType.ERROR -> {
                // Errors stay longer and use the error background with black text; every other
                // type keeps the short duration.
                toastDurationInMilliSeconds = Toast.LENGTH_LONG
                binding.root.setBackgroundResource(R.drawable.toast_background_error)
                binding.toastText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }

            else -> binding.root.setBackgroundResource(R.drawable.toast_background)
        }
        toast = Toast(context)
        val bottomMargin = context.resources.getDimension(R.dimen.large_123).toInt()
        toast?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomMargin)
        toast?.duration = toastDurationInMilliSeconds
        toast?.view = binding.root
        toast?.show()
    }
}
