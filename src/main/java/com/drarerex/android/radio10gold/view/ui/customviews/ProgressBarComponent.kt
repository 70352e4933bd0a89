/*
 * Shows a clip's playback progress as a horizontal bar plus a remaining-time text. The init block
 * inflates progress_bar_component, adds it as a child and builds a FrameBinding by hand, throwing
 * NullPointerException with the missing resource name if the bar or the text view is absent.
 * bindClip is the entry point: it disables the bar, clears its padding, and either hides the bar
 * or calls setProgressBar, then sets accessibility text by clip type. setProgressBar fills the bar
 * from duration and position and calls setTime, which writes the remaining-time text.
 */
package com.drarerex.android.radio10gold.view.ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings

import com.drarerex.android.radio10gold.databinding.FrameBinding
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType

import com.drarerex.android.radio10gold.R

@SuppressLint("ViewConstructor")
class ProgressBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    /**
     * Set once in init; every later use casts its fields back to ProgressBar or AppCompatTextView.
     */
    private val binding: FrameBinding

    init {
        val rootView = (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.progress_bar_component, this, false)
        // Inflated with attachToRoot false, so the root must be added here explicitly.
        addView(rootView)
        val container = ViewBindings.findChildViewById<View>(rootView, R.id.progressBar) as ProgressBar?
        if (container != null) {
            val tvRemainingTIme = ViewBindings.findChildViewById<View>(rootView, R.id.progressRemainingTime) as AppCompatTextView?
            if (tvRemainingTIme != null) {
                // the layout root is expected to be a LinearLayoutCompat
                rootView as LinearLayoutCompat
                // The cast on the previous line throws ClassCastException if the layout root is
                // another type.
                binding = FrameBinding(rootView, container, tvRemainingTIme)
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.progressRemainingTime)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.progressBar)))
        }
    }

    private fun setMax(maxSec: Int) {
        (binding.progressBar as ProgressBar).max = maxSec
    }

    private fun setProgress(progressSec: Int) {
        (binding.progressBar as ProgressBar).progress = progressSec
    }

    /**
     * The text is only written when clipDuration is non-null; otherwise the previous text stays.
     * currentProgress only chooses the branch.
     */
    private fun setTime(clipModel: ClipModel) {
        val currentProgress = clipModel.currentProgress()
        if (clipModel.clipDuration() != null) {
            if (currentProgress == null) {
                UiViewHelper.setVisibility(View.GONE, binding.progressBar as ProgressBar)

                // With no current position the full duration is shown: 3725 gives hms 1, min 2,
                // sec 5 and the text "Nog 1u en 2 min ", with seconds dropped in the hour case.
                val hms = clipModel.clipDuration()?.div(3600) ?: 0
                val min = clipModel.clipDuration()?.minus(hms * 3600)?.div(60) ?: 0
                val sec = clipModel.clipDuration()?.minus(min * 60 + hms * 3600)
                val textContentRemaining: String = if ((clipModel.clipDuration() ?: 0) >= 3600) {
                    "Nog ${hms}u ${if (min > 0) "en $min min " else ""}"
                } else if ((clipModel.clipDuration() ?: 0) >= 60) {
                    "Nog $min min en $sec sec"
                } else "Nog ${clipModel.clipDuration()} sec"
                (binding.progressRemainingTime as AppCompatTextView).text = textContentRemaining
            } else {
                // The subtraction uses clipProgress, truncated by toInt, not currentProgress:
                // duration 3725 and progress 100 give 3625, so hms 1, min 0, sec 25 and "Nog 1 h
                // en 25 sec".
                val remainingTimeSec = clipModel.clipDuration()
                    ?.minus(clipModel.clipProgress()?.toInt() ?: 0) ?: 0
                UiViewHelper.setVisibility(View.VISIBLE, binding.progressBar as ProgressBar)

                val hms = remainingTimeSec.div(3600)
                val min = (remainingTimeSec - hms * 3600).div(60)
                val sec = remainingTimeSec - (min * 60 + hms * 3600)
                val textContentRemaining = (binding.progressRemainingTime as AppCompatTextView)

                // A zero or negative remainder, such as progress past the duration, shows
                // "Afgespeeld"; the negative case is reached only after the hour and minute checks
                // fail.
                textContentRemaining.text = if (remainingTimeSec >= 3600) {
                    "Nog $hms h ${if (min > 0) "en $min min " else ""}en $sec sec"
                } else if (remainingTimeSec >= 60) {
                    "Nog $min min en $sec sec"
                } else if (remainingTimeSec <= 0) {
                    "Afgespeeld"
                } else {
                    "Nog $remainingTimeSec sec"
                }

            }
        }
    }

    /**
     * When progress is null, setProgressBar and setTime are skipped, so the time text from a
     * previous bind is kept.
     */
    fun bindClip(clipModel: ClipModel) {
        (binding.progressBar as ProgressBar).isEnabled = false
        (binding.progressBar as ProgressBar).setPadding(0, 0, 0, 0)
        // This checks the progress property, but setProgressBar checks clipProgress(), so a
        // non-null progress can still end with a hidden bar.
        if (clipModel.progress == null) {
            UiViewHelper.setVisibility(View.GONE, binding.progressBar as ProgressBar)
        } else {
            setProgressBar(clipModel)
        }

        val clipTitle = (clipModel.title)
        // PODCAST passes the title as the description argument, EPISODE passes null, and other
        // types keep whatever descriptions were set before.
        when (clipModel.type) {
            GraphModelType.PODCAST -> {
                ContentDescriptions.set(
                    binding.progressBar as ProgressBar,
                    R.string.progressEpisode,
                    clipTitle
                )
                ContentDescriptions.set(
                    binding.progressRemainingTime as AppCompatTextView,
                    R.string.tvEpisodeRemainingTime,
                    clipTitle
                )
            }

            GraphModelType.EPISODE -> {
                ContentDescriptions.set(binding.progressBar as ProgressBar, R.string.progressEpisode, null)
                ContentDescriptions.set(binding.progressRemainingTime as AppCompatTextView, R.string.tvEpisodeRemainingTime, null)
            }

            else -> {}
        }
    }

    fun setProgressBar(clipModel: ClipModel) {
        val clipProgress = clipModel.clipProgress()?.toInt()
        if (clipProgress != null) {
            UiViewHelper.setVisibility(View.VISIBLE, binding.progressBar as ProgressBar)
            // Duration falls back to 0 when missing; max and progress must be in the same unit for
            // the fill to be right.
            setMax(clipModel.clipDuration()?.toInt() ?: 0)
            setProgress(clipProgress)
        } else {
            UiViewHelper.setVisibility(View.GONE, binding.progressBar as ProgressBar)
        }

        // Runs even when the bar was hidden above; setTime may hide the bar again when
        // currentProgress is null.
        setTime(clipModel)
    }
}
