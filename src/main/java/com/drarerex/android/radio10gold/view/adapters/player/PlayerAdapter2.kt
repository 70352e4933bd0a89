/*
 * Feeds a RecyclerView of player cards from a list of GenericModel items, picking one of three
 * layouts per item: episode cards for clips and podcasts, station cards for stations, and on-air
 * show cards for everything else. onCreateViewHolder inflates a binding, stores it in a shared
 * lateinit field and sizes it through configureLayout. onBindViewHolder clears the holder and then
 * hands it the item, and a station also gets its ScheduleModel looked up by id in
 * embedReferencesById. Each holder shows a kijk button when remote config and the item's external
 * embed allow it. It styles that button through styleKijkButton from the current cast device and
 * collectionType, and registers a DeviceConnectListener so the style can follow later device
 * changes; clicks go back to the PlayerItemListener.
 */
package com.drarerex.android.radio10gold.view.adapters.player

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.constants.ExternalEmbed.Type
import com.drarerex.android.radio10gold.databinding.EpisodePlayerItemBinding
import com.drarerex.android.radio10gold.databinding.OnAirShowPlayerItemBinding
import com.drarerex.android.radio10gold.databinding.StationPlayerItemBinding
import com.drarerex.android.radio10gold.DateFormatUtil
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.utils.extensions.parseHexColor
import com.drarerex.android.radio10gold.view.adapters.GenericViewHolder
import com.drarerex.android.radio10gold.view.adapters.player.interfaces.PlayerItemListener
import com.drarerex.android.radio10gold.view.ui.RoundedOutlineProvider
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButtonConfig
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButtonStyle
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.findWithKey
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.repositories.models.properties.ScheduleModel
import jp.wasabeef.glide.transformations.BlurTransformation
import com.drarerex.android.radio10gold.R
import java.util.ArrayList
import java.util.HashMap

/**
 * The items parameter is kept as the same ArrayList, not copied, so later changes the caller makes
 * to it show through once the adapter is notified.
 */
class PlayerAdapter2(
    items: ArrayList<GenericModel>,
    val playerViewPagerInterface: PlayerItemListener,
    totalWidth: Int,
    horizontalPadding: Int,
    val cornerRadius: Float,
    val appXConnectService: AppXConnectManager
) : RecyclerView.Adapter<GenericViewHolder>() {

    val items: List<GenericModel> = items
    /**
     * Maps a station id to its current schedule. A station with no entry is bound with a null
     * schedule and falls back to bindPlaceholder; nothing in this class fills the map.
     */
    val embedReferencesById = HashMap<String, ScheduleModel>()
    /**
     * Worked example: a totalWidth of 1080 and a horizontalPadding of 96 give an itemWidth of 984
     * and an itemHeight of (984 * 0.87 = 856.08).toInt() = 856.
     */
    val itemWidth: Int = totalWidth - horizontalPadding
    val itemHeight: Int = (itemWidth * 0.87).toInt()

    /**
     * Each field holds the binding inflated most recently for its layout, not one per item.
     * configureLayout reads these fields, so it must run right after the matching assignment in
     * onCreateViewHolder; reading one before its layout was ever inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBindingEpisode: EpisodePlayerItemBinding
    lateinit var viewBindingStation: StationPlayerItemBinding
    lateinit var viewBindingShow: OnAirShowPlayerItemBinding

    /**
     * When set to PODCASTCOLLECTION, styleKijkButton hides the button on Chromecast and shows a
     * play button otherwise; null or any other value gives the live styling.
     */
    var collectionType: CollectionType? = null

    /**
     * Gives the cover image of the last inflated station or show binding the adapter's item size
     * and clips its root to rounded corners. Any viewType string other than "station" or
     * "on_air_show" changes nothing.
     */
    fun configureLayout(viewType: String) {
        val height = itemHeight
        val width = itemWidth
        val radius = cornerRadius

        if (viewType == "station") {
            viewBindingStation.expandedStationCoverImage.layoutParams.width  = width
            viewBindingStation.expandedStationCoverImage.layoutParams.height = height
            viewBindingStation.rootPlayerSwitcherItem.run {
                outlineProvider = RoundedOutlineProvider(radius)
                clipToOutline = true
            }
        } else if (viewType == "on_air_show") {
            viewBindingShow.expandedOnAirCoverImage.layoutParams.width  = width
            viewBindingShow.expandedOnAirCoverImage.layoutParams.height = height
            viewBindingShow.rootPlayerSwitcherItem.run {
                outlineProvider = RoundedOutlineProvider(radius)
                clipToOutline = true
            }
        }
    }

    override fun getItemCount(): Int = items.size

    // View types: 1 = episode, 3 = station, 4 = on-air show
    override fun getItemViewType(position: Int): Int {
        // Any model that is not a clip, podcast or station gets the show layout, including types
        // that onBindViewHolder has no branch for.
        return when (items[position]) {
            is ClipModel -> 1
            is PodcastModel -> 1
            is StationModel -> 3
            else -> 4
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        // Clearing first removes what the previous item left in a reused holder; EpisodeViewHolder
        // empties and hides its images here.
        holder.clear()
        val model = items[position]
        // A model that matches no branch, which getItemViewType maps to 4, is only cleared.
        when (model) {
            is StationModel -> {
                // A station with no entry gets null here, and bindStation then shows the
                // placeholder state.
                val schedule = embedReferencesById[model.id]
                holder.bindStation(model, schedule)
            }
            is ShowModel    -> holder.bind(model)
            is ClipModel    -> holder.bind(model)
            is PodcastModel -> holder.bind(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return when (viewType) {
            // Episode cards get the rounded outline but keep the size from their layout, since
            // configureLayout is not called for them.
            1 -> {
                viewBindingEpisode = EpisodePlayerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewBindingEpisode.root.apply {
                    outlineProvider = RoundedOutlineProvider(cornerRadius)
                    clipToOutline = true
                }
                EpisodeViewHolder(viewBindingEpisode)
            }
            3 -> {
                viewBindingStation = StationPlayerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // Must follow the assignment above, because configureLayout sizes whatever
                // viewBindingStation holds at that moment.
                configureLayout("station")
                StationViewHolder(viewBindingStation)
            }
            else -> {
                viewBindingShow = OnAirShowPlayerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                configureLayout("on_air_show")
                ShowViewHolder(viewBindingShow)
            }
        }
    }

    /**
     * Performs only the default recycling; a holder's device listener stays registered until the
     * holder binds again.
     */
    override fun onViewRecycled(holder: GenericViewHolder) {
        super.onViewRecycled(holder)
    }

    companion object {
        @JvmStatic
        fun updateKijkButton(adapter: PlayerAdapter2, button: AppXButton) {
            // currentDevice may be null when nothing is connected. The resulting null type takes
            // the non-Chromecast path in styleKijkButton and leaves the button enabled.
            val type = adapter.appXConnectService.currentDevice?.deviceType
            adapter.styleKijkButton(type, button)
        }
    }

    /**
     * Picks one of four looks. On Chromecast the button is hidden for podcast collections and
     * otherwise shown greyed out and disabled. For any other device type, or null, it is an
     * enabled call-to-action, labelled play with a play icon for podcast collections and live with
     * the live icon otherwise.
     */
    fun styleKijkButton(type: AppXConnectDeviceType?, button: AppXButton) {
        val drawable = R.drawable.ic_kijk_live

        when (type) {
            AppXConnectDeviceType.CHROMECAST -> {
                if (collectionType == CollectionType.PODCASTCOLLECTION) {
                    UiViewHelper.hide(button)
                } else {
                    button.isEnabled = false
                    button.visibility = View.VISIBLE
                    button.applyStyle(
                        AppXButtonStyle.DISABLED,
                        AppXButtonConfig(
                            text = button.context.getString(R.string.kijk_live),
                            textColor = "#959895",
                            backgroundColor = "#1B1E1D",
                            leftIcon = drawable
                        )
                    )
                }
                // Returning here keeps the enabled styles below from overriding the Chromecast
                // state.
                return
            }
            else -> Unit
        }

        if (collectionType == CollectionType.PODCASTCOLLECTION) {
            button.setEnabled(true)
            button.visibility = View.VISIBLE
            button.applyStyle(
                AppXButtonStyle.CTA,
                AppXButtonConfig(
                    text = button.context.getString(R.string.kijk_play),
                    textColor = "#" + Integer.toHexString(
                        ContextCompat.getColor(button.context, R.color.cta_icon_button_text)
                    ),
                    leftIcon = R.drawable.ic_play_filled
                )
            )
        } else {
            button.setEnabled(true)
            button.visibility = View.VISIBLE
            button.applyStyle(
                AppXButtonStyle.CTA,
                AppXButtonConfig(
                    text = button.context.getString(R.string.kijk_live),
                    textColor = "#" + Integer.toHexString(
                        ContextCompat.getColor(button.context, R.color.cta_icon_button_text)
                    ),
                    leftIcon = drawable
                )
            )
        }
    }

    /* ---- ViewHolders ---- */

    /** Station / ThemeStation */
    inner class StationViewHolder(
        val binding: StationPlayerItemBinding
    ) : GenericViewHolder(binding.root) {

        private var deviceListener: DeviceConnectListener? = null

        /**
         * Binds the kijk button first, then the cover and background, then either the on-air show
         * details or the placeholder state, and finally the cover click.
         */
        override fun bindStation(station: StationModel, schedule: ScheduleModel?) {
            val externalEmbed = station.externalEmbedReference

            // The button needs all three conditions: live video switched on in remote config, a
            // KIJK embed type, and the station counting as a main station by its own slug.
            if (AppXApp.remoteConfig.applicationComponent.isLiveVideoEnabled &&
                externalEmbed?.embedType == Type.KIJK.value &&
                station.isMainStation(station.slug)
            ) {
                binding.expandedKijkLive.visibility = View.VISIBLE

                binding.expandedKijkLive.setOnClickListener {
                    playerViewPagerInterface.onKijkClicked(station)
                }

                // Styling now covers the device that is already connected; the listener only
                // reacts to later changes.
                updateKijkButton(this@PlayerAdapter2, binding.expandedKijkLive)
                // Each holder keeps one listener for its button while it binds live stations.
                if (deviceListener == null) {
                    val listener = DeviceConnectListener(this@PlayerAdapter2, binding.expandedKijkLive)
                    deviceListener = listener
                    appXConnectService.addDeviceListener(listener)
                }
            } else {
                // Leaving live mode unregisters the listener so device changes stop touching a
                // hidden button. Clearing the field lets a later live bind register a new one.
                binding.expandedKijkLive.visibility = View.GONE
                deviceListener?.let { appXConnectService.removeDeviceListener(it) }
                deviceListener = null
            }

            val airIndicator = binding.expandedAiringIndicator
            val showTitle = binding.expandedShowTitle
            val showPlayTime = binding.expandedTimeIndicator

            binding.videoPlayerView.visibility = View.GONE
            UiViewHelper.show(binding.switcherBackground)
            val showModel = schedule?.show
            val coverImage = binding.expandedStationCoverImage
            val textLogo = binding.expandedTextLogo

            // With an on-air show, the show's first image wins and the station image is the
            // fallback. If both are missing, the cover is made INVISIBLE so the layout keeps its
            // space.
            if (showModel != null) {
                UiViewHelper.show(airIndicator)
                UiViewHelper.setVisibility(View.INVISIBLE, textLogo)

                val imageUrl = showModel.images?.firstOrNull()?.url
                    ?: station.images?.let { findImageUrl(it, ImageType.IMAGE) }
                if (imageUrl != null) {
                    coverImage.loadImage(imageUrl, ImageType.IMAGE)
                    ContentDescriptions.set(
                        coverImage,
                        binding.root.resources.getString(R.string.imgCoverExpandedPlayer),
                        station.title
                    )
                    UiViewHelper.show(coverImage)
                } else {
                    UiViewHelper.setVisibility(View.INVISIBLE, coverImage)
                }

                binding.switcherBackground.setBackgroundColor(
                    station.configs?.let { it.findWithKey(ConfigEntryKey.BACKGROUNDCOLOR) }.parseHexColor()
                )
            } else {
                // Without a show, only the station image is tried, and a missing image removes the
                // cover with GONE.
                val imageUrl = findImageUrl(station.images, ImageType.IMAGE)
                if (imageUrl != null) {
                    coverImage.loadImage(imageUrl, ImageType.IMAGE)
                    ContentDescriptions.set(
                        coverImage,
                        binding.root.resources.getString(R.string.imgCoverExpandedPlayer),
                        station.title
                    )
                    UiViewHelper.show(coverImage)
                } else {
                    UiViewHelper.setVisibility(View.GONE, coverImage)
                }

                binding.switcherBackground.setBackgroundColor(
                    station.configs.findWithKey(ConfigEntryKey.BACKGROUNDCOLOR).parseHexColor()
                )
            }

            // A blank show title falls back to the station title. The time line needs both dates
            // to format to non-blank HH:mm text; otherwise it becomes INVISIBLE.
            if (schedule != null) {
                val onAirShow = schedule.show
                if (onAirShow != null) {
                    UiViewHelper.setVisibility(View.INVISIBLE, textLogo, binding.expandedThemeStationTitle)

                    val broadcastShowName = onAirShow.title
                    if (!broadcastShowName.isNullOrBlank()) {
                        showTitle.text = broadcastShowName
                    } else {
                        showTitle.text = station.title
                    }

                    showTitle.visibility = View.VISIBLE
                    ContentDescriptions.set(showTitle, R.string.tvStationTitleExpandedPlayer, null)

                    // For example, a start and an end that format to 20:00 and 22:00 become the
                    // two arguments of stringFormatWithDashInBetween. A missing end leaves an
                    // empty string, and the time line is then hidden.
                    val startDate = schedule.broadcastStartDate
                    val broadcastStartDate =
                        if (!startDate.isNullOrBlank()) DateFormatUtil.formatDateTime(startDate, "HH:mm") else ""
                    val endDate = schedule.broadcastEndDate
                    val broadcastEndDate =
                        if (!endDate.isNullOrBlank()) DateFormatUtil.formatDateTime(endDate, "HH:mm") else ""

                    if (broadcastStartDate.isNotBlank() && broadcastEndDate.isNotBlank()) {
                        showPlayTime.text = binding.root.context.resources
                            .getString(R.string.stringFormatWithDashInBetween, broadcastStartDate, broadcastEndDate)
                        ContentDescriptions.set(showPlayTime, R.string.tvShowTimeExpandedPlayer, null)
                        showPlayTime.visibility = View.VISIBLE
                    } else {
                        showPlayTime.visibility = View.INVISIBLE
                    }

                    ContentDescriptions.set(airIndicator, R.string.tvOnAirIndicatorExpandedPlayer, null)
                    airIndicator.visibility = View.VISIBLE

                } else {
                    // A schedule without a show is handled the same as no schedule at all.
                    bindPlaceholder(station)
                }
            } else {
                bindPlaceholder(station)
            }

            // This is set on every bind, which replaces the listener that pointed at the
            // previously bound station.
            coverImage.setOnClickListener {
                playerViewPagerInterface.onCoverClicked(station)
            }
        }

        /**
         * Hides the airing indicator, the time and the show title with INVISIBLE (the value 4). It
         * then decides the text logo from the station's image and brand name.
         */
        fun bindPlaceholder(
            station: StationModel,
        ) {
            UiViewHelper.setVisibility(
                4,
                binding.expandedAiringIndicator,
                binding.expandedTimeIndicator,
                binding.expandedShowTitle
            )

            ContentDescriptions.set(binding.expandedThemeStationTitle, R.string.tvStationTitleExpandedPlayer, null)

            val imageUrl = findImageUrl(station.images, ImageType.IMAGE)
            val textLogo = binding.expandedTextLogo
            // A station image makes the text logo unnecessary, so the logo stays invisible.
            if (!imageUrl.isNullOrEmpty()) {
                textLogo.visibility = View.INVISIBLE
            } else {
                val fallbackUrl = findImageUrl(station.images, ImageType.IMAGE)
                if (!fallbackUrl.isNullOrEmpty()) {
                    textLogo.visibility = View.GONE
                } else if (station.configs.findWithKey(ConfigEntryKey.BRANDNAME).length == 0) {
                    UiViewHelper.setVisibility(View.INVISIBLE, textLogo)
                } else {
                    textLogo.text = station.configs.findWithKey(ConfigEntryKey.BRANDNAME)
                    textLogo.visibility = View.VISIBLE
                    ContentDescriptions.set(textLogo, R.string.descCurrentlyPlayedBrandname, station.title)
                }
            }
        }
    }

    /**
     * Binds an on-air show card. Unlike the station holder, it registers a fresh device listener
     * on every live bind.
     */
    inner class ShowViewHolder(val binding: OnAirShowPlayerItemBinding) : GenericViewHolder(binding.root) {
        private var deviceListener: DeviceConnectListener? = null

        override fun bind(genericModel: GenericModel) {
            // The cast throws for anything but a ShowModel; onBindViewHolder calls bind on this
            // holder only with a ShowModel.
            val show = genericModel as ShowModel
            val externalEmbed = show.externalEmbed
            // The listener of the item bound before goes, so it can't restyle this item's button.
            deviceListener?.let { appXConnectService.removeDeviceListener(it) }

            if (AppXApp.remoteConfig.applicationComponent.isLiveVideoEnabled &&
                externalEmbed?.embedType == Type.KIJK.value
            ) {
                binding.expandedKijkLive.visibility = View.VISIBLE
                binding.expandedKijkLive.setOnClickListener {
                    playerViewPagerInterface.onKijkClicked(show)
                }
                updateKijkButton(this@PlayerAdapter2, binding.expandedKijkLive)
                // The new listener replaces the one removed above, so only the current show's
                // button follows device changes.
                val listener = DeviceConnectListener(this@PlayerAdapter2, binding.expandedKijkLive)
                deviceListener = listener
                appXConnectService.addDeviceListener(listener)
            } else {
                binding.expandedKijkLive.visibility = View.GONE
            }

            binding.videoPlayerView.visibility = View.GONE
            UiViewHelper.show(binding.switcherBackground)

            // A blank or missing image URL leaves the cover INVISIBLE, which keeps its space in
            // the layout.
            val image = findImageUrl(show.images, ImageType.IMAGE)
            if (image?.isNotBlank() == true) {
                binding.expandedOnAirCoverImage.loadImage(image, ImageType.IMAGE)
                binding.expandedOnAirCoverImage.visibility = View.VISIBLE
                ContentDescriptions.set(
                    binding.expandedOnAirCoverImage,
                    R.string.imgCoverExpandedPlayer,
                    show.title
                )
            } else {
                binding.expandedOnAirCoverImage.visibility = View.INVISIBLE
            }

            // The background color comes from the show's own configs rather than from a station.
            val backgroundColor = show.configs.findWithKey(ConfigEntryKey.BACKGROUNDCOLOR).parseHexColor()
            binding.switcherBackground.setBackgroundColor(backgroundColor)
            UiViewHelper.show(binding.switcherBackground)

            val startTime = show.startTime

            // Start and end times are shown as given, without the HH:mm formatting that the
            // station card applies; if either is blank, the time line is GONE. The airing
            // indicator gets its description only in this branch, and its visibility is not
            // changed here.
            if (!startTime.isNullOrBlank() && !show.endTime.isNullOrBlank()) {
                binding.expandedTimeIndicator.text =
                    binding.root.context.resources
                        .getString(R.string.stringFormatWithDashInBetween, show.startTime, show.endTime)
                binding.expandedTimeIndicator.visibility = View.VISIBLE
                ContentDescriptions.set(binding.expandedTimeIndicator, R.string.tvShowTimeExpandedPlayer, null)
                ContentDescriptions.set(binding.expandedAiringIndicator, R.string.tvOnAirIndicatorExpandedPlayer, null)
            } else {
                binding.expandedTimeIndicator.visibility = View.GONE
            }

            // An empty or null title removes the title view with GONE.
            if (!show.title.isNullOrEmpty()) {
                binding.expandedTitle.text = show.title
                binding.expandedTitle.visibility = View.VISIBLE
                ContentDescriptions.set(
                    binding.expandedTitle,
                    R.string.tvShowTitleExpandedPlayer,
                    show.title
                )
            } else {
                binding.expandedTitle.visibility = View.GONE
            }
        }
    }

    /**
     * Binds a clip card with a sharp cover on top, a blurred copy of the same image behind it, and
     * an optional watch button.
     */
    inner class EpisodeViewHolder(val binding: EpisodePlayerItemBinding) : GenericViewHolder(binding.root) {
        private var deviceListener: DeviceConnectListener? = null

        override fun bind(genericModel: GenericModel) {
            // View type 1 holders receive ClipModel and PodcastModel alike; a PodcastModel is no
            // ClipModel, so it leaves the holder only cleared.
            val model = genericModel as? ClipModel ?: return

            // The same URL, possibly null, feeds both the sharp cover and the blurred background.
            val imageUrl: String? = findImageUrl(model.images, ImageType.IMAGE)

            // Cover image (top)
            binding.expandedCoverImage.loadImage(imageUrl, ImageType.IMAGE)
            ContentDescriptions.set(
                binding.expandedCoverImage,
                binding.root.resources.getString(R.string.imgCoverExpandedPlayer),
                model.title
            )

            // Blurred background (bottom)
            val blurred: Transformation<Bitmap> = BlurTransformation(10)
            // Glide applies BlurTransformation(10), a blur of radius 10, to the bitmap before the
            // background view shows it.
            val bgOpts: RequestOptions = RequestOptions.bitmapTransform(blurred)
            binding.expandedBackgroundPodcast.loadImage(imageUrl, ImageType.IMAGE, requestOptions = bgOpts)

            // Re-shows the two views that clear() made invisible before this bind.
            UiViewHelper.show(
                binding.expandedCoverImage,
                binding.expandedBackgroundPodcast,
            )

            // --- Logic des Buttons ---
            val externalEmbeds = model.externalEmbeds
            val button = binding.btnWatchEpisode
            // The listener of the clip bound before goes, so it can't restyle this clip's button.
            deviceListener?.let { appXConnectService.removeDeviceListener(it) }

            // embedHandled is true whenever an embed exists, whether or not it qualifies, and
            // false for a null embed. In both of those cases a clip that does not qualify ends
            // with the button GONE.
            val embedHandled = externalEmbeds?.let {
                if (AppXApp.remoteConfig.applicationComponent.isVodcastEnabled &&
                    externalEmbeds.embedType == Type.KIJK.value
                ) {
                    button.setOnClickListener {
                        playerViewPagerInterface.onKijkClicked(model)
                    }
                    // In the qualifying case only styleKijkButton sets the button's visibility, so
                    // it may show or hide the button depending on the device and collectionType.
                    updateKijkButton(this@PlayerAdapter2, button)
                    val listener = DeviceConnectListener(this@PlayerAdapter2, button)
                    deviceListener = listener
                    appXConnectService.addDeviceListener(listener)
                } else {
                    button.visibility = View.GONE
                }
                true
            } ?: false

            if (!embedHandled) {
                button.visibility = View.GONE
            }

            // Passes the model as received; only a ClipModel reaches this line.
            binding.expandedCoverImage.setOnClickListener {
                playerViewPagerInterface.onCoverClicked(genericModel)
            }
        }

        /**
         * Runs before every bind. It drops both images and hides the views with INVISIBLE (4), so
         * a reused card shows no old artwork until bind loads and shows the new one.
         */
        override fun clear() {
            binding.expandedCoverImage.setImageDrawable(null)
            binding.expandedBackgroundPodcast.setImageDrawable(null)

            UiViewHelper.setVisibility(
                4,
                binding.expandedCoverImage,
                binding.expandedBackgroundPodcast
            )
        }
    }

}
