/*
 * Styles a MaterialButton from an optional config and a style enum. applyStyle first sets all-caps
 * and text auto-sizing, then picks corner radius, stroke, text colour, background tint and icon
 * for the chosen style. When no config is given it falls back to fixed resource colours. Hex
 * colour strings from the config are turned into ints through parseHexColor and wrapped in
 * ColorStateLists. Every call writes onto the same view, so any property a branch does not touch
 * keeps whatever an earlier call left.
 */
package com.drarerex.android.radio10gold.view.ui.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.drarerex.android.radio10gold.utils.extensions.parseHexColor
import com.drarerex.android.radio10gold.R

class AppXButton(
    context: Context,
    attrs: AttributeSet?,
) : MaterialButton(context, attrs) {

    /**
     * Sets only text and text colour. With a config it also removes the background drawable, so
     * just the text shows; without one the text is left unchanged.
     */
    fun applyContent(config: AppXButtonConfig?) {
        if (config != null) {
            text = config.text
            setTextColor(ColorStateList.valueOf(config.textColor.parseHexColor()))
            background = null
        } else {
            // State specs are checked in order, so a pressed button, which is also enabled,
            // matches the first entry and turns black, while an enabled, unpressed button matches
            // the second and shows grey_500.
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_enabled),
                    ),
                    intArrayOf(Color.BLACK, ContextCompat.getColor(context, R.color.grey_500)),
                ),
            )
        }
    }

    /**
     * Turns on uniform auto-sizing between 8sp and 13sp in 1sp steps, only on API 26 and above;
     * older versions keep a fixed text size.
     */
    fun configureAutoSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Sizes are converted to whole pixels here, which is why the unit passed below is PX.
            // For example, at a scaled density of 1.5, 13sp gives 19.5 and truncates to 19 px, and
            // the 1sp step becomes 1 px.
            val minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8F, context.resources.displayMetrics).toInt()
            val maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13F, context.resources.displayMetrics).toInt()
            val stepSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1F, context.resources.displayMetrics).toInt()
            // API 27 and up go through TextViewCompat, while API 26 calls the view's own
            // deprecated method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    minSize,
                    maxSize,
                    stepSize,
                    TypedValue.COMPLEX_UNIT_PX,
                )
            } else {
                @Suppress("DEPRECATION")
                setAutoSizeTextTypeUniformWithConfiguration(
                    minSize,
                    maxSize,
                    stepSize,
                    TypedValue.COMPLEX_UNIT_PX,
                )
            }
        }
    }

    /**
     * The style picks the branch and the config supplies text, colours, icon and border; a null
     * config falls back to resource colours.
     */
    fun applyStyle(
        style: AppXButtonStyle?,
        config: AppXButtonConfig?,
    ) {
        // The all-caps flag comes from a boolean resource, so it can differ by resource qualifier
        // but not by style.
        isAllCaps = resources.getBoolean(R.bool.isCapital)
        configureAutoSize()

        when (style) {
            AppXButtonStyle.CTA -> {
                cornerRadius = resources.getDimension(R.dimen.medium_30).toInt()
                // The stroke is cleared first, so a border from an earlier call stays only if
                // config.borderColor sets it again below.
                strokeWidth = 0
                if (config == null) {
                    backgroundTintList = ContextCompat.getColorStateList(context, R.color.grey_500)
                    setTextColor(Color.WHITE)
                } else {
                    text = config.text
                    setTextColor(ColorStateList.valueOf(config.textColor.parseHexColor()))
                    backgroundTintList = ColorStateList.valueOf(config.backgroundColor.parseHexColor())

                    // The icon is assigned only when the config names a drawable resource, and it
                    // is tinted with the text colour so the two match.
                    config.leftIcon?.let {
                        icon = ContextCompat.getDrawable(context, it)
                        iconTint = ColorStateList.valueOf(config.textColor.parseHexColor())
                    }

                    config.borderColor?.let {
                        strokeWidth = 1
                        strokeColor = ColorStateList.valueOf(it.parseHexColor())
                    }
                }
            }

            // Follows the same flow as CTA but with the small_4 radius; without a config, both the
            // background tint and the text use grey_500.
            AppXButtonStyle.DISABLED -> {
                cornerRadius = resources.getDimension(R.dimen.small_4).toInt()
                strokeWidth = 0
                if (config == null) {
                    backgroundTintList = ContextCompat.getColorStateList(context, R.color.grey_500)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.grey_500))
                } else {
                    text = config.text
                    setTextColor(ColorStateList.valueOf(config.textColor.parseHexColor()))
                    backgroundTintList = ColorStateList.valueOf(config.backgroundColor.parseHexColor())

                    config.leftIcon?.let {
                        icon = ContextCompat.getDrawable(context, it)
                        iconTint = ColorStateList.valueOf(config.textColor.parseHexColor())
                    }

                    config.borderColor?.let {
                        strokeWidth = 1
                        strokeColor = ColorStateList.valueOf(it.parseHexColor())
                    }
                }
            }

            // An outlined style whose pressed state swaps colours: the text and stroke take the
            // background colour, and the fill takes the text colour.
            AppXButtonStyle.NEUTRAL -> {
                cornerRadius = resources.getDimension(R.dimen.small_4).toInt()
                strokeWidth = resources.getDimension(R.dimen.small_1).toInt()
                if (config != null) {
                    text = config.text
                    val backgroundColor = config.backgroundColor.parseHexColor()
                    val textColor = config.textColor.parseHexColor()
                    // For example, with textColor white and backgroundColor black, a resting
                    // button shows white text and outline on black, and a pressed one shows black
                    // text and outline on white.
                    setTextColor(
                        ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf(android.R.attr.state_enabled),
                            ),
                            intArrayOf(backgroundColor, textColor),
                        ),
                    )
                    strokeColor = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_enabled),
                        ),
                        intArrayOf(backgroundColor, textColor),
                    )
                    backgroundTintList = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_enabled),
                        ),
                        intArrayOf(textColor, backgroundColor),
                    )
                } else {
                    // Without a config the resting look is grey_500 text and outline on
                    // primary_background; pressing turns the text and outline white on a grey_500
                    // fill.
                    setTextColor(
                        ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf(android.R.attr.state_enabled),
                            ),
                            intArrayOf(Color.WHITE, ContextCompat.getColor(context, R.color.grey_500)),
                        ),
                    )
                    strokeColor = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_enabled),
                        ),
                        intArrayOf(Color.WHITE, ContextCompat.getColor(context, R.color.grey_500)),
                    )
                    backgroundTintList = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_enabled),
                        ),
                        intArrayOf(
                            ContextCompat.getColor(context, R.color.grey_500),
                            ContextCompat.getColor(context, R.color.primary_background),
                        ),
                    )
                }
            }

            // With a config the fill is transparent and the outline colour comes from a fixed
            // resource, so config.backgroundColor and config.borderColor are not read here.
            AppXButtonStyle.CTA_TRANSPARENT -> {
                cornerRadius = resources.getDimension(R.dimen.medium_30).toInt()
                strokeWidth = resources.getDimension(R.dimen.small_2).toInt()

                if (config == null) {
                    backgroundTintList = ContextCompat.getColorStateList(context, R.color.grey_500)
                    setTextColor(Color.WHITE)
                    strokeColor = ColorStateList.valueOf(Color.WHITE)
                } else {
                    text = config.text
                    setTextColor(ColorStateList.valueOf(config.textColor.parseHexColor()))
                    backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                    strokeColor = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.cta_button_episode_details_page_watch_episode),
                    )

                    config.leftIcon?.let {
                        icon = ContextCompat.getDrawable(context, it)
                        iconTint = ColorStateList.valueOf(config.textColor.parseHexColor())
                    }
                }
            }

            // This path sets no corner radius or stroke, so those keep their previous values.
            AppXButtonStyle.LINK, null -> applyContent(config)
        }
    }
}
