package com.drarerex.android.radio10gold.view.adapters.playout

import androidx.activity.e0
import androidx.core.content.ContextCompat
import com.drarerex.android.radio10gold.databinding.PlaybackListItemBinding
import com.drarerex.android.radio10gold.formatDateTime
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.radio10gold.R

class PlayoutViewHolder(private val binding: PlaybackListItemBinding) : SectionViewHolder(binding.root) {

    override fun bindPlayout(playout: PlayoutModel, highlighted: Boolean) {
        // The placeholder serves both as the error image for a failed load and as the image when
        // no url exists.
        val placeholder = ContextCompat.getDrawable(binding.root.context, R.drawable.playout_logo)

        // fall back to the logo when the track has no cover url
        playout.track?.images?.firstOrNull()?.url?.let { url ->
            binding.playoutTrackCover.loadImage(url, ImageType.IMAGE, true, 90, errorImage = placeholder)
        } ?: binding.playoutTrackCover.setImageDrawable(placeholder)

        // Without a track, the title, artist and descriptions keep whatever a recycled row last
        // showed.
        playout.track?.run {
            binding.playoutTrackTitle.text = title
            binding.artistName.text = artistName
            e0.D(binding.playoutTrackBroadcastAiringTime, R.string.tvTimeTrack, title)
            e0.D(binding.playoutTrackRoot, R.string.trackComponent, null)
            e0.D(binding.playoutTrackTitle, R.string.tvTitleTrack, title)
            e0.D(binding.artistName, R.string.tvPodcastTitleExpandedPlayer, title)
            e0.D(binding.playoutTrackCover, R.string.descPlayoutTrackCover, title)
        }


        // Only the highlighted row at adapter position 0 shows the "now" label; every other row
        // shows its broadcast time as HH:mm.
        if (highlighted && bindingAdapterPosition == 0) {
            binding.playoutTrackBroadcastAiringTime.text = binding.root.context.getString(R.string.now)
        } else {
            // A missing broadcast date is formatted from an empty string instead of being passed
            // as null.
            binding.playoutTrackBroadcastAiringTime.text = (playout.broadcastDate ?: "").formatDateTime("HH:mm")
        }

        // The background is only set, never cleared, so a recycled row bound as not highlighted
        // keeps the highlight color.
        if (highlighted) {
            binding.playoutTrackRoot.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.primary_background))
        }
    }
}
