/*
 * A play-control image button whose icon, background, clickability, visibility, animation and
 * accessibility text are all driven by assigning buttonState. The setter cancels a running
 * animation when leaving LOADING. It then picks resources from the pair of state and buttonSize,
 * and in LOADING it drops the background, blocks clicks and starts the circular_progress_bar
 * animation. buttonSize is read only inside that setter, so set it before the state, or assign the
 * state again after changing it. Visibility is decided in a posted runnable, so the view is hidden
 * for ERROR only once the queued message runs.
 */
package com.drarerex.android.radio10gold.view.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils

import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat

import com.drarerex.android.radio10gold.R

class AppXPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageButton(
    context, attrs
) {
    /**
     * Changing this alone redraws nothing; it only affects the next buttonState assignment.
     */
    var buttonSize = AppXPlayButtonSize.MINI

    /**
     * The STOP default is stored directly without running this setter, so no drawable, background
     * or description is applied until the first assignment.
     */
    var buttonState: AppXPlayButtonState = AppXPlayButtonState.STOP
        set(value) {
            // Compares the old value before it is replaced; re-assigning LOADING also cancels the
            // animation, which is then restarted further down.
            if (field == AppXPlayButtonState.LOADING) {
                animation?.cancel()
            }

            field = value
            // The runnable reads buttonState when it runs, not now, so after two quick assignments
            // both runs use the later state.
            post {
                if (buttonState == AppXPlayButtonState.ERROR) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }

            // ERROR reuses the play icon even though the posted block will hide the button.
            val drawable = when (buttonState) {
                AppXPlayButtonState.PLAY, AppXPlayButtonState.ERROR -> when (buttonSize) {
                    AppXPlayButtonSize.MINI -> ContextCompat.getDrawable(
                        context,
                        R.drawable.appx_play_button_ic_play_mini
                    )

                    AppXPlayButtonSize.EXPANDED -> ContextCompat.getDrawable(
                        context,
                        R.drawable.appx_play_button_ic_play_expanded
                    )
                }

                AppXPlayButtonState.PAUSE -> when (buttonSize) {
                    AppXPlayButtonSize.MINI -> ContextCompat.getDrawable(
                        context,
                        R.drawable.appx_play_button_ic_pause_mini
                    )

                    AppXPlayButtonSize.EXPANDED -> ContextCompat.getDrawable(
                        context,
                        R.drawable.appx_play_button_ic_pause_expanded
                    )
                }

                AppXPlayButtonState.STOP -> when (buttonSize) {
                    AppXPlayButtonSize.MINI -> ContextCompat.getDrawable(
                        context,
                        R.drawable.appx_play_button_ic_stop_mini
                    )

                    AppXPlayButtonSize.EXPANDED -> ContextCompat.getDrawable(
                        context,
                        R.drawable.appx_play_button_ic_stop_expanded
                    )
                }

                AppXPlayButtonState.LOADING -> when (buttonSize) {
                    AppXPlayButtonSize.MINI -> ContextCompat.getDrawable(
                        context,
                        R.drawable.appx_play_button_ic_loading_mini
                    )

                    AppXPlayButtonSize.EXPANDED -> ContextCompat.getDrawable(
                        context,
                        R.drawable.appx_play_button_ic_loading_expanded
                    )
                }
            }

            setImageDrawable(drawable)
            // LOADING is the only state that ignores taps.
            isClickable = when (buttonState) {
                AppXPlayButtonState.LOADING -> false
                else -> true
            }
            // In LOADING the background is removed so only the loading drawable is drawn.
            background = when (buttonState) {
                AppXPlayButtonState.LOADING -> {
                    null
                }

                else -> {
                    when (buttonSize) {
                        AppXPlayButtonSize.MINI -> ContextCompat.getDrawable(
                            context,
                            R.drawable.appx_play_button_background_mini
                        )

                        AppXPlayButtonSize.EXPANDED -> ContextCompat.getDrawable(
                            context,
                            R.drawable.appx_play_button_background_expanded
                        )
                    }
                }
            }

            // Forces VISIBLE at once rather than waiting for the posted block, so the animation
            // starts on a shown view; the check at the top of the setter cancels it on the next
            // change.
            if (buttonState == AppXPlayButtonState.LOADING) {
                visibility = View.VISIBLE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.circular_progress_bar))
            }

            // accessibility description for the current state and size
            when (buttonState) {
                AppXPlayButtonState.PLAY -> when (buttonSize) {
                    AppXPlayButtonSize.MINI -> {
                        ContentDescriptions.set(this, R.string.descMiniButtonPlay, null)
                    }

                    AppXPlayButtonSize.EXPANDED -> {
                        ContentDescriptions.set(this, R.string.descExpandedButtonPlay, null)
                    }
                }

                AppXPlayButtonState.PAUSE -> when (buttonSize) {
                    AppXPlayButtonSize.MINI -> {
                        ContentDescriptions.set(this, R.string.descMiniButtonPause, null)
                    }

                    AppXPlayButtonSize.EXPANDED -> {
                        ContentDescriptions.set(this, R.string.descExpandedButtonPause, null)
                    }
                }

                AppXPlayButtonState.STOP -> when (buttonSize) {
                    AppXPlayButtonSize.MINI -> {
                        ContentDescriptions.set(this, R.string.descMiniButtonStop, null)
                    }

                    AppXPlayButtonSize.EXPANDED -> {
                        ContentDescriptions.set(this, R.string.descExpandedButtonStop, null)
                    }
                }

                AppXPlayButtonState.LOADING -> when (buttonSize) {
                    AppXPlayButtonSize.MINI -> ContentDescriptions.set(this, R.string.descMiniLoadingSpinner, null)

                    AppXPlayButtonSize.EXPANDED -> ContentDescriptions.set(this, R.string.descExpandedLoadingSpinner, null)
                }

                else -> {
                    // Only ERROR reaches this branch, and it clears the description with an empty
                    // string.
                    ContentDescriptions.set(this, "", null)
                }
            }
        }
}
