/*
 * Fills one playout row from a PlayoutModel. It loads the cover image, falling back to a logo, and
 * sets the track title, the artist and the accessibility labels. The airing time uses the now
 * string for the top row. The background is either the highlight color or the layout's original
 * background, which is captured once when the holder is built so that a recycled row that was
 * highlighted can be restored.
 */
package com.drarerex.android.radio10gold.view.adapters.playout

import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.core.content.ContextCompat
import com.drarerex.android.radio10gold.databinding.PlaybackListItemBinding
import android.widget.ImageView
import com.drarerex.android.radio10gold.DateFormatUtil
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.radio10gold.R

class PlayoutViewHolder(private val binding: PlaybackListItemBinding) : SectionViewHolder(binding.root) {

    /**
     * This is taken at construction, before any bind replaces the background. It is null when the
     * layout has no background, and then non-highlighted rows get no background.
     */
    private val defaultBackground = binding.itemLayout.background?.constantState

    override fun bindPlayout(playout: PlayoutModel, highlighted: Boolean) {
        val placeholder = ContextCompat.getDrawable(binding.root.context, R.drawable.playout_logo)

        // fall back to the logo when the track has no cover url
        playout.track?.images?.firstOrNull()?.url?.let { url ->
            (binding.coverImage as ImageView).loadImage(url, ImageType.IMAGE, true, 90, placeholder = placeholder)
        } ?: (binding.coverImage as ImageView).setImageDrawable(placeholder)

        playout.track?.run {
            binding.trackTitle.text = title
            binding.artistName.text = artistName
            ContentDescriptions.set(binding.airingTime, R.string.tvTimeTrack, title)
            ContentDescriptions.set(binding.itemLayout, R.string.trackComponent, null)
            ContentDescriptions.set(binding.trackTitle, R.string.tvTitleTrack, title)
            ContentDescriptions.set(binding.artistName, R.string.tvPodcastTitleExpandedPlayer, title)
            ContentDescriptions.set(binding.coverImage, R.string.descPlayoutTrackCover, title)
        }


        // Both conditions must hold. Otherwise the time comes from broadcastDate in HH:mm form,
        // and an empty string is passed when the date is missing.
        if (highlighted && bindingAdapterPosition == 0) {
            binding.airingTime.text = binding.root.context.getString(R.string.now)
        } else {
            binding.airingTime.text = DateFormatUtil.formatDateTime(playout.broadcastDate ?: "", "HH:mm")
        }

        // The highlight color is set for the highlighted row; other rows get the layout's
        // original background back.
        if (highlighted) {
            binding.itemLayout.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.primary_background))
        } else {
            // newDrawable gives each row its own Drawable, built from the shared constant state.
            binding.itemLayout.background = defaultBackground?.newDrawable(binding.root.resources)
        }
    }
}
