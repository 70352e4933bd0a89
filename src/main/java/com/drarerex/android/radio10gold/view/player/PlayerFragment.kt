/*
 * Runs the audio player screen: a pager of now-playing pages, a playout list, a floating mini
 * player card, shared play buttons, a seek bar and a sleep timer. In onAttach all dependencies and
 * the PlayerViewModel come from the app component. onCreateView builds the adapters, click
 * handlers and a height-based layout. onViewCreated then starts feeding view-model state to a
 * PlayerViewStateObserver that holds this fragment. The public update methods dereference binding
 * with !!, and onDestroyView nulls it, so they may only run while a view exists. Every info and
 * error toast is pushed through navigationManager.stationChanges instead of being shown directly.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.ActivityClickListener
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.ToastMessage
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.databinding.MainScreenBinding
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventValue
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.tracking.group.SleepTimerAnalytics
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.utils.extensions.TabTextColorListener
import com.drarerex.android.radio10gold.utils.extensions.TabTitleCallback
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.utils.extensions.bindTopBarButtons
import com.drarerex.android.radio10gold.utils.buildKijkEmbedUrl
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.adapters.player.PlayerAdapter
import com.drarerex.android.radio10gold.view.adapters.player.PlayerClickListener
import com.drarerex.android.radio10gold.view.adapters.player.PlayerAdapter2
import com.drarerex.android.radio10gold.view.adapters.player.interfaces.PlayerItemListener
import com.drarerex.android.radio10gold.view.ui.ConnectedDevicesActivity
import com.drarerex.android.radio10gold.view.ui.RoundedOutlineProvider
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import com.drarerex.android.radio10gold.view.ui.actionsheets.SleepTimerActionSheet
import com.drarerex.android.radio10gold.view.ui.actionsheets.SleepTimerListener
import com.drarerex.android.appx_connect.AppXConnectDeviceConnection
import com.drarerex.android.radio10gold.view.ui.customviews.AppXConnectLayout
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButtonSize
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButtonState
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.findWithKey
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.repositories.models.properties.ProgressModel
import com.drarerex.android.radio10gold.R
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Fragment that acts as the seek bar listener, the page item listener, the sleep timer sheet
 * listener and the tab title callback, so the adapters, sheet and tab layout all call back into
 * this one object.
 */
@SuppressLint("SetTextI18n")
class PlayerFragment : MainActivityFragment(), SeekBar.OnSeekBarChangeListener, PlayerItemListener,
    SleepTimerListener, Loggable, TabTitleCallback {

    /**
     * Threshold for onDurationSelected: any duration above zero starts a timer, and zero or less
     * switches it off.
     */
    companion object { const val DEFAULT_FLAG = 0 }

    // region Fields
    private val fragmentName = "PlayerFragment"

    /**
     * Set in onCreateView and nulled in onDestroyView; any method that uses binding!! throws if
     * called outside that window.
     */
    var binding: MainScreenBinding? = null
    lateinit var viewModel: PlayerViewModel
    /**
     * Registered with observeForever in onViewCreated, which is not lifecycle-bound, so
     * onDestroyView must remove it by hand.
     */
    private val viewStateObserver = PlayerViewStateObserver(this)

    lateinit var navigationManager: MainEventBus
    lateinit var navigationUtils: NavigationUtils
    lateinit var navigationAnalytics: NavigationAnalytics
    lateinit var sleepTimerAnalytics: SleepTimerAnalytics
    lateinit var sleepTimerActionSheet: SleepTimerActionSheet

    lateinit var sharedPreferences: SharedPreferences
    lateinit var appXConnect: AppXConnectManager
    lateinit var appXPlayerManagerImpl: PlayerControls
    lateinit var appXPlayerAnalytics: AppXPlayerAnalytics

    /**
     * Makes onResume ask the host to close the player only on the first resume after creation.
     */
    private var isFirstResume = true
    var hostListener: PlayerBottomSheetCallback? = null
    private var playerHostListener: PlayerCloseListener? = null
    var pagerAdapter: PlayerAdapter2? = null
    private var playoutAdapter: PlayerAdapter? = null
    /**
     * True between the start and end of a user drag on the progress bar; it is public so code
     * outside this fragment can read it.
     */
    var isSeeking = false

    /**
     * Items shown in the player ViewPager.
     */
    val pageItems = arrayListOf<GenericModel>()

    private var lastUpdateTime: Long = 0
    // endregion

    // region ActionSheet interface
    override fun onDurationSelected(seconds: Int) {
        // A positive duration restarts the timer and shows an info toast with the whole minutes
        // from TimeUnit, so 1800 seconds shows 30 and 90 seconds shows 1.
        if (seconds > DEFAULT_FLAG) {
            startSleepTimer(seconds)
            navigationManager
                .stationChanges
                .onNext(
                    ToastMessage(
                        "Je sleeptimer is ingesteld voor ${TimeUnit.SECONDS.toMinutes(seconds.toLong())} minuten",
                        MessageType.INFO
                    )
                )
            return
        }

        // Turn-off path: clear the sheet's flag, stop the manager's timer, close the sheet if it
        // is open, then restore the idle icon tint and hide the label.
        sleepTimerActionSheet.isTimerStarted = false
        viewModel.timerUseCases.playerManager.stopTimer()

        if (sleepTimerActionSheet.isVisible) sleepTimerActionSheet.dismiss()

        binding!!.sleepTimerIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.primary_icons_background)
        )
        UiViewHelper.hide(binding!!.tvSleepTimerLabel)

        navigationManager
            .stationChanges
            .onNext(ToastMessage("Je sleeptimer is uitgeschakeld", MessageType.INFO))
    }

    override fun onSleepTimerCancelled() {
        // Cancelling only closes the sheet; a running timer and its UI are left as they are.
        sleepTimerActionSheet.dismiss()
    }
    // endregion

    // region Lifecycle
    override fun onAttach(context: Context) {
        (AppXApp.appComponent as AppComponentImpl).let {
            // Built here rather than through a factory, so each attach makes a new PlayerViewModel
            // from the providers; this happens before super.onAttach.
            viewModel = PlayerViewModel(
                it.playerItemProvider.get(),
                it.repositorySProvider.get(),
                it.schedulerTProvider.get(),
                it.managerUProvider.get(),
                it.playerVProvider.get(),
                it.repositoryWProvider.get(),
                it.playerXProvider.get(),
                it.schedulerYProvider.get(),
                it.playerZProvider.get(),
                it.managerA0Provider.get(),
                it.managerB0Provider.get(),
                it.repositoryC0Provider.get(),
                it.schedulerD0Provider.get(),
                it.overviewUseCaseF0Provider.get(),
                it.playerUseCaseG0Provider.get(),
                it.transcodeI0Provider.get(),
                it.backendH0Provider.get(),
                it.repositoryJ0Provider.get(),
            )
            navigationUtils = it.utilsProvider.get()
            navigationManager = it.viewProvider.get()
            navigationAnalytics = NavigationAnalytics(it.createTrackingAnalytics())
            appXPlayerAnalytics = it.appXPlayerAnalyticsProvider.get()
            sleepTimerAnalytics = it.transcodeK0Provider.get()
            sharedPreferences = it.sharedPreferencesProvider.get()
            appXConnect = it.appXConnectProvider.get()
            appXPlayerManagerImpl = it.playerProvider.get()
        }

        try {
            // The safe casts leave these listeners null when the activity does not implement the
            // interfaces, and every later use calls them through ?.
            hostListener = activity as? PlayerBottomSheetCallback
        } catch (e: Exception) {
            Timber.e(e)
        }
        try {
            playerHostListener = activity as? PlayerCloseListener
        } catch (e: Exception) {
            Timber.e(e)
        }
        super.onAttach(context)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags update the time label; the actual seek waits for onStopTrackingTouch, so
        // the player is not sought on every step.
        if (fromUser) updateProgress(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Seeks to the bar's value at release, then clears isSeeking.
        viewModel.playerInteractionUseCases.playerManager.seekTo(seekBar.progress)
        isSeeking = false
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation asks the host to close the player, once.
        if (isFirstResume) {
            playerHostListener?.onCloseRequested()
            isFirstResume = false
        }
        // If a timer was running while the fragment was away and the connection state pair now
        // reports COMPLETED, the timer UI is put back to idle.
        val autoStopEnabled = sleepTimerActionSheet.isTimerStarted
        if (autoStopEnabled) {
            val state = appXPlayerManagerImpl.connectionStateSubject.value as Pair<*, *>?
            if (state?.first == AppXConnectPlayState.COMPLETED) resetSleepTimerUi()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        viewModel.stateLiveData.removeObserver(viewStateObserver)
    }

    override val logTag: String get() = fragmentName
    // endregion

    // region Click / nav helpers
    override fun onPodcastClick(page: String?, slug: String?, id: String?) {
        // A null or empty slug returns early, so no sheet movement, analytics or navigation
        // happens.
        if (slug.orEmpty().isEmpty()) return

        // Collapses the sheet before navigating so the destination is visible under it.
        hostListener?.onDirectionChanged(PlayerBottomSheetDirection.BOTTOM)
        appXPlayerAnalytics.apply {
            setState(DataStateKey.COVER_IMAGE_CLICK, id)
            trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.PLAYER_COVER_IMAGE_CLICK)
        }
        // "brandPage" goes through the event bus with the slug, "podcastPage" navigates with the
        // slug in a bundle, and any other page value only collapses the sheet and records
        // analytics.
        if (page == "brandPage") {
            navigationManager.openBrandPage.onNext(slug.orEmpty())
        } else if (page == "podcastPage") {
            val utils = navigationUtils
            utils.navigate(
                R.id.action_overviewFragment_to_podcast_page_navigation,
                Bundle().apply { putString("slug", slug.orEmpty()) }
            )
        }
    }

    override fun onTitleSelected(tabName: String) { /* no-op */ }

    /**
     * The watch button of a page opens the item's video, as the matching click does.
     */
    override fun onKijkClicked(model: GenericModel) {
        // Any other GenericModel subtype is ignored.
        when (model) {
            is ClipModel -> onClipClick(model)
            is StationModel -> onStationClick(model)
            is ShowModel -> onShowClick(model)
        }
    }

    /**
     * A station's cover opens its brand page, an episode's cover its podcast page.
     */
    override fun onCoverClicked(model: GenericModel) {
        // Only stations and clips react; the third argument is passed as the analytics id, so a
        // title is recorded here.
        when (model) {
            is StationModel -> onPodcastClick("brandPage", model.showMoreSlug, model.title)
            is ClipModel -> onPodcastClick("podcastPage", model.parentSlug, model.parentTitle)
        }
    }
    // endregion

    // region UI/lifecycle creation
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout inflated here is fragment_player, but it is bound through MainScreenBinding.
        val view = inflater.inflate(R.layout.fragment_player, container, false)
        binding = MainScreenBinding.bind(view)
        val b = binding!!
        val miniPlayer = b.floatingMiniPlayerContainer

        // Contact studio button
        b.contactStudioButton.bindTopBarButtons(navigationAnalytics, AppXApp.remoteConfig)

        val screenWidth = requireActivity().resources.displayMetrics.widthPixels
        val sideMarginPx = requireActivity().resources.getDimension(R.dimen.medium_16).toInt()
        val pageMargin = requireActivity().resources.getDimension(R.dimen.small_8)

        // The adapter receives the pageItems instance itself, so it sees the same list that this
        // fragment fills.
        pagerAdapter = PlayerAdapter2(
            pageItems,
            this,
            screenWidth,
            sideMarginPx,
            pageMargin,
            appXConnect,
        )

        b.expandedPlayerViewPager.apply {
            adapter = pagerAdapter
            // Keeps one page on each side of the current one bound.
            offscreenPageLimit = 1
        }

        // The playout list starts empty and is filled later by updatePlayout.
        playoutAdapter = PlayerAdapter().also { it.items = emptyList() }
        b.expandedPlayoutRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(b.root.context)
            adapter = playoutAdapter
        }

        b.expandedPlayerTabLayout.addOnTabSelectedListener(TabTextColorListener(this))

        val pageMarginPx = resources.getDimensionPixelSize(R.dimen.medium_24)
        b.expandedPlayerViewPager.setPageTransformer(MarginPageTransformer(pageMarginPx))
        // Page changes are handled by PlayerPageChangeListener, which holds this fragment.
        b.expandedPlayerViewPager.registerOnPageChangeCallback(PlayerPageChangeListener(this))
        b.expandedPlayerViewPager.addItemDecoration(SpacingItemDecoration(requireContext()))

        // Mini player button style
        miniPlayer.miniAppxPlayButton.buttonSize = AppXPlayButtonSize.MINI
        b.expandedAppxPlayButton.buttonSize = AppXPlayButtonSize.EXPANDED

        // Content description (a11y)
        ContentDescriptions.set(b.expandedSkipForwards, R.string.descExpandedSkipForwards, null)
        ContentDescriptions.set(b.expandedSkipBackwards, R.string.descExpandedSkipBackwards, null)
        ContentDescriptions.set(b.sleeptimer, R.string.sleeptimer, null)

        // Size the cover area and the spacers to the available screen height
        val host = activity as? PlayerHost
        // Without a PlayerHost activity every measure falls back to 0, so availableHeight is 0 and
        // remainingSpace comes out negative.
        val screenHeight = host?.getContentHeight() ?: 0
        val activityWidth = host?.getContentWidth() ?: 0
        val availableHeight = screenHeight - (host?.getStatusBarOffset() ?: 0)
        // The cover is the content width less a fixed inset, divided by 1.0666667. If the width is
        // 1080 px and large_48 resolves to 144 px, the cover is 936 / 1.0666667 ≈ 877 px high.
        val coverHeight = (activityWidth - resources.getDimension(R.dimen.large_48)) / 1.0666667f
        val headerHeight = resources.getDimension(R.dimen.large_56)
        val titleBottom = resources.getDimension(R.dimen.medium_32) + headerHeight
        // Each bottom value stacks one dimension on top of the previous one, so controlsBottom is
        // the full height from the top down to the end of the controls.
        val coverBottom = resources.getDimension(R.dimen.large_56) + titleBottom + coverHeight
        val trackInfoBottom = resources.getDimension(R.dimen.large_50) + coverBottom
        val controlsBottom = resources.getDimension(R.dimen.large_173) + trackInfoBottom
        val remainingSpace = availableHeight - (resources.getDimension(R.dimen.medium_28) + controlsBottom)
        // When the content does not fit, the cover gives up the overflow: with a cover of 877 px
        // and remainingSpace of -100 the wrapper becomes 777 px high.
        if (remainingSpace <= 0f) {
            b.expandedPlayerSwitcherContentWrapper.layoutParams.height = (coverHeight + remainingSpace).toInt()
        } else {
            b.expandedPlayerSwitcherContentWrapper.layoutParams.height = coverHeight.toInt()
        }
        // Spare space is split evenly over the four spacers: 400 px left gives 100 px each, and no
        // spare space gives 0.
        val spacerHeight = if (remainingSpace <= 0f) 0 else (remainingSpace / 4).toInt()
        b.flexibleMarginTop.layoutParams.height = spacerHeight
        b.flexibleMarginSecond.layoutParams.height = spacerHeight
        b.flexibleMarginThird.layoutParams.height = spacerHeight
        b.flexibleMarginBottom.layoutParams.height = spacerHeight

        // Sheet; one restored with this fragment is kept
        sleepTimerActionSheet = childFragmentManager.findFragmentByTag("moreMenuSheet") as? SleepTimerActionSheet
            ?: SleepTimerActionSheet(this, sleepTimerAnalytics)

        val coverImage = miniPlayer.miniCoverImage
        coverImage.outlineProvider = RoundedOutlineProvider(resources.getDimension(R.dimen.small_6))
        coverImage.clipToOutline = true

        b.connectedDevicesPlayer.setExpandedMode(true)
        miniPlayer.miniAppxConnectButton.setExpandedMode(false)

        // Clicks
        b.connectedDevicesPlayer.setOnClickListener(PlayerClickHandler(this, 0))
        miniPlayer.miniAppxConnectButton.setOnClickListener(PlayerControlsClickListener(this, 0))
        b.sleeptimer.setOnClickListener(SleepTimerClickListener(this, 0))
        miniPlayer.root.setOnClickListener { hostListener?.onDirectionChanged(PlayerBottomSheetDirection.TOP) }
        b.chevronMinimize.setOnClickListener(ActivityClickListener(1, this))
        // One handler instance serves both play buttons, so the mini and expanded buttons act the
        // same.
        val playClickHandler = PlayerClickHandler(this, 1)
        miniPlayer.miniAppxPlayButton.setOnClickListener(playClickHandler)
        b.expandedAppxPlayButton.setOnClickListener(playClickHandler)
        b.expandedSkipForwards.setOnClickListener(PlayerControlsClickListener(this, 1))
        b.expandedSkipBackwards.setOnClickListener(SleepTimerClickListener(this, 1))

        b.expandedProgressBar.setOnSeekBarChangeListener(this)

        // The 13 dp bottom margin lasts until setMiniPlayerAlpha first makes the header visible
        // and sets the margin to 0.
        setBottomMargin(13)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before the host is told that the view exists.
        viewModel.stateLiveData.observeForever(viewStateObserver)
        (activity as? PlayerHost)?.playerViewCreated()
    }
    // endregion

    // region Playback error and mini player
    fun showPlaybackError(error: AppXConnectError?, show: Boolean) {
        // Runs for every error state; the show flag only decides whether a toast is posted.
        Timber.e("Change play button state received an ERROR state")

        if (show) {
            val nav = navigationManager
            // Known codes map to string resources. A null error or a null code gives the generic
            // message, and any other code is shown raw, for example code 500 with message "x"
            // becomes "(500) x".
            val string = when (error?.errorCode) {
                3000 -> resources.getString(R.string.playerError3000)
                3001 -> resources.getString(R.string.playerError3001)
                3002 -> resources.getString(R.string.playerError3002)
                3003 -> resources.getString(R.string.playerError3003)
                3004 -> resources.getString(R.string.playerError3004)
                3005 -> resources.getString(R.string.playerError3005)
                202  -> resources.getString(R.string.playerError202)
                213  -> resources.getString(R.string.playerError213)
                217  -> resources.getString(R.string.playerError217)
                404  -> resources.getString(R.string.playerError404)
                1009 -> resources.getString(R.string.playerError1009)
                11819-> resources.getString(R.string.playerError11819)
                1100 -> resources.getString(R.string.playerError1100)
                21   -> resources.getString(R.string.playerError21)
                2    -> resources.getString(R.string.playerError2)
                16830-> resources.getString(R.string.playerError16830)
                1008 -> resources.getString(R.string.playerError1008)
                null -> resources.getString(R.string.somethingWentWrong)
                else -> "(${error?.errorCode}) ${error?.errorMessage}"
            }
            nav.stationChanges.onNext(
                ToastMessage(
                    string,
                    MessageType.ERROR
                )
            )
        }

        val sp = sharedPreferences
        // The saved recently played collection key is removed on every error, whether a toast was
        // posted or not.
        if (sp.contains("recently_played_collection")) {
            Timber.d("Removing recently played collection key from shared preferences")
            sharedPreferences.edit().remove("recently_played_collection").apply()
        }

        // Both play buttons end in the ERROR state.
        updatePlayButtons(AppXPlayButtonState.ERROR)
    }

    fun setMiniPlayerAlpha(alpha: Float) {
        binding!!.headerContainer.alpha = alpha
        // The header starts INVISIBLE; the first call makes it visible and drops the bottom margin
        // to 0, and later calls only change alpha.
        if (binding!!.headerContainer.visibility == View.INVISIBLE) {
            binding!!.headerContainer.visibility = View.VISIBLE
            setBottomMargin(margin = 0)
        }
    }

    fun setMiniCardAlpha(alpha: Float) {
        binding!!.floatingMiniPlayerContainer.root.run {
            this.alpha = alpha
            // A GONE card is shown again only when alpha is above 0, so fading to 0 never shows it
            // and never hides it either.
            if (visibility == View.GONE && alpha > 0f) visibility = View.VISIBLE
        }
    }

    fun loadMiniCover(url: String?) {
        val coverImage = binding!!.floatingMiniPlayerContainer.miniCoverImage
        // A URL loads into the cover with the default drawable as placeholder and pins the view to
        // 48 dp square, converted with the screen density (96 px at density 2.0). A null URL sets
        // only the drawable and leaves the size unchanged.
        if (url != null) {
            coverImage.loadImage(
                url,
                ImageType.IMAGE,
                placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.ic_mini_cover_image)
            )
            val pxSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                resources.displayMetrics
            ).toInt()

            coverImage.layoutParams.run {
                width = pxSize
                height = pxSize
            }
        } else {
            coverImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_mini_cover_image
                )
            )
        }
    }
    // endregion

    // region Player info updates
    fun updateMiniPlayerInfo(genericModel: GenericModel, itemTitle: String?) {
        // Expanded title source: a ShowModel uses its station title, a StationModel uses title
        // then short title, a ClipModel uses the passed itemTitle, and other models use their own
        // title, with "" when these are null.
        var titleText = when (genericModel) {
            is ShowModel -> (genericModel.stationTitle ?: "")
            is StationModel -> genericModel.title ?: (genericModel.shortTitle ?: "")
            is ClipModel -> itemTitle ?: ""
            else -> genericModel.title ?: ""
        }

        val brandName = genericModel.configs.findWithKey(ConfigEntryKey.BRANDNAME)
        // The brand is added in front only when the title does not already contain it,
        // case-insensitively. Brand "X" and title "Morning" give "X - Morning", while title "x
        // morning" is left as it is.
        if (!brandName.isBlank() &&
            !titleText.lowercase(Locale.ROOT).contains(brandName.lowercase(Locale.ROOT))
        ) {
            titleText = "$brandName - $titleText"
        }

        binding!!.expandedCollectionTitle.text = titleText

        if (genericModel.isLiveContent()) {
            binding!!.floatingMiniPlayerContainer.apply {
                // Live first line: the scheduled show title, otherwise a station's short title
                // then title, otherwise the model's title.
                miniPlayerFirstLineTextView.text = (genericModel.schedule()?.show?.title ?: run {
                    var fallback: String? = ""
                    if (genericModel is StationModel) {
                        if (genericModel.shortTitle != null) {
                            fallback = genericModel.shortTitle.toString()
                        } else if (genericModel.title != null) {
                            fallback = genericModel.title.toString()
                        }
                    } else {
                        fallback = if (genericModel is ShowModel) genericModel.title.toString() else genericModel.title
                    }
                    fallback
                }).toString()
                val currentPlayout = genericModel.playout()?.firstOrNull()
                // Live second line: "artist - title" of the first playout track, otherwise the
                // playout item's title, otherwise the not-available string.
                val playoutText = currentPlayout?.track?.let { "${it.artistName} - ${it.title}" }
                    ?: run {
                        val playoutItem = currentPlayout?.item
                        if (playoutItem != null) playoutItem.title
                        else resources.getString(R.string.miniPlayerTracklistNotAvailable)
                    }
                miniSecondLineTrackInfo.text = playoutText
            }
        } else {
            // For on-demand content a null itemTitle leaves the first line unchanged, and the
            // second line shows the model's title.
            itemTitle?.let { binding!!.floatingMiniPlayerContainer.miniPlayerFirstLineTextView.text = it }
            binding!!.floatingMiniPlayerContainer.miniSecondLineTrackInfo.text = genericModel.title
        }

        val currentShow = genericModel.schedule()?.show
        // The current show's image is used first, then the model's images; if no URL is found
        // loadMiniCover(null) resets the cover to the default drawable.
        if (currentShow != null) {
            findImageUrl(currentShow.images, ImageType.IMAGE)?.let { loadMiniCover(it) } ?: loadMiniCover(null)
        } else {
            val imageType = if (genericModel.isLiveContent()) ImageType.IMAGE else ImageType.IMAGE
            findImageUrl(genericModel.images, imageType)?.let { loadMiniCover(it) } ?: loadMiniCover(null)
        }

        // The mini player and its connect button are shown, and their text selection reset, only
        // when the sheet is not reported expanded, including when there is no host listener.
        if (hostListener?.isSheetExpanded() != true) {
            val miniPlayer = binding!!.floatingMiniPlayerContainer
            UiViewHelper.show(
                miniPlayer.root,
                miniPlayer.miniAppxConnectButton,
            )

            scheduleSelectionReset()
        }
    }

    fun updateExpandedPlayerInfo(item: GenericModel, itemTitle: String?) {
        // On-demand items show their title and the passed itemTitle, and the first line opens the
        // item through PlayerClickListener; the live path below is skipped.
        if (item.isLiveContent().not()) {
            binding!!.apply {
                expandedFirstLineTrackInfo.text = item.title
                expandedSecondLineTrackInfo.text = itemTitle
                expandedFirstLineTrackInfo.setOnClickListener(
                    PlayerClickListener(1, item, this@PlayerFragment)
                )

                UiViewHelper.show(expandedFirstLineTrackInfo, expandedSecondLineTrackInfo)
                scheduleSelectionReset()
            }
            return
        }

        var resolved = false
        val b = binding!!
        b.floatingMiniPlayerContainer.run {
            // For live content this also rewrites the mini player's first line, with the same
            // source order as updateMiniPlayerInfo but no fallback from short title to title.
            miniPlayerFirstLineTextView.text = (item.schedule()?.show?.title
                ?: if (item is StationModel) item.shortTitle.toString()
                else if (item is ShowModel) item.title.toString() else item.title).toString()
        }

        // Only the first playout entry counts. "track" shows title over artist, "item" shows the
        // item title alone, and any other type clears and hides both lines.
        item.playout()?.firstOrNull()?.let { play ->
            when (play.playoutType) {
                "track" -> play.track?.let { song ->
                    b.expandedFirstLineTrackInfo.text = song.title
                    b.expandedSecondLineTrackInfo.text = song.artistName
                    UiViewHelper.show(b.expandedFirstLineTrackInfo, b.expandedSecondLineTrackInfo)
                    scheduleSelectionReset()
                    resolved = true
                }
                "item" -> play.item?.let { recap ->
                    b.expandedFirstLineTrackInfo.text = recap.title
                    b.expandedSecondLineTrackInfo.text = null
                    UiViewHelper.show(b.expandedFirstLineTrackInfo)
                    UiViewHelper.hide(b.expandedSecondLineTrackInfo)
                    scheduleSelectionReset()
                    resolved = true
                }
                else -> {
                    b.expandedFirstLineTrackInfo.text = null
                    b.expandedSecondLineTrackInfo.text = null
                    UiViewHelper.hide(b.expandedFirstLineTrackInfo, b.expandedSecondLineTrackInfo)
                    resolved = true
                }
            }
        }

        // Nothing resolved, because the playout is null or empty or its track or item is null:
        // both lines are cleared and hidden so no earlier text remains.
        if (!resolved) {
            b.expandedFirstLineTrackInfo.text = null
            b.expandedSecondLineTrackInfo.text = null
            UiViewHelper.hide(b.expandedFirstLineTrackInfo, b.expandedSecondLineTrackInfo)
        }
    }

    fun updatePlayout(item: GenericModel) {
        val playoutModels = item.playout()
        // A null playout keeps the list as it was, while an empty one clears it; the whole list is
        // redrawn on each update.
        if (playoutModels != null) {
            playoutAdapter?.run {
                this.items = playoutModels
                notifyDataSetChanged()
            }
        }
    }

    fun updateProgress(newProgress: Int) {
        binding!!.run {
            // Sets the bar and formats the seconds as a label. 3725 becomes hours 1, minutes 2,
            // seconds 5, so "01:02:05", and 125 becomes "02:05". String.format uses the default
            // locale.
            expandedProgressBar.progress = newProgress
            val hours = newProgress / 3600
            val minutes = (newProgress % 3600) / 60
            val seconds = newProgress % 60

            expandedProgressBarLeftLabel.text = if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }
    }
    // endregion

    // region Sleep timer
    // The sleep timer's remaining seconds, which the activity saves and restores.
    var timerState: Long = 0L

    fun startSleepTimer(durationSeconds: Int) {
        val act = sleepTimerActionSheet
        // The flag is set first so that onResume and the sheet see a started timer.
        act.isTimerStarted = true

        // Any running timer is stopped before the new duration is set, so starting twice leaves
        // only one timer running.
        viewModel.timerUseCases.playerManager.stopTimer()
        if (sleepTimerActionSheet.isVisible) sleepTimerActionSheet.dismiss()

        binding!!.sleepTimerIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.expanded_player_actions)
        )

        UiViewHelper.show(binding!!.tvSleepTimerLabel)
        // The duration goes to the manager before the timer use case is executed, and results pass
        // through PlayerStatusForwarder back to the view model.
        viewModel.timerUseCases.playerManager.setRepeat(durationSeconds)
        val playerViewModel = viewModel
        playerViewModel.execute(
            playerViewModel.timerUseCases,
            Any(),
            PlayerStatusForwarder(playerViewModel)
        )
    }

    /**
     * Puts the icon tint, label and sheet flag back to idle without stopping the manager's timer;
     * onResume calls it after playback completes.
     */
    fun resetSleepTimerUi() {
        binding!!.sleepTimerIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.primary_icons_background)
        )
        UiViewHelper.hide(binding!!.tvSleepTimerLabel)
        sleepTimerActionSheet.isTimerStarted = false
    }
    // endregion

    // region Internal helpers
    fun setBottomMargin(margin: Int) {
        // The value is in dp and is converted with the screen density, so 13 becomes 26 px at
        // density 2.0; only the bottom margin is set, and the others become 0.
        val topContainer = binding!!.topContainer
        (topContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.setMargins(0, 0, 0, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(), resources.displayMetrics
            ).toInt())
            topContainer.layoutParams = lp
        }
    }

    fun scheduleSelectionReset() {
        binding!!.apply {
            // Both second-line text views are deselected now and selected again 3000 ms later on
            // the main looper. Each call posts a new delayed task, and earlier ones are not
            // cancelled.
            expandedSecondLineTrackInfo.isSelected = false
            floatingMiniPlayerContainer.miniSecondLineTrackInfo.isSelected = false
            Handler(Looper.getMainLooper()).postDelayed({
                expandedSecondLineTrackInfo.isSelected = true
                floatingMiniPlayerContainer.miniSecondLineTrackInfo.isSelected = true
            }, 3000)
        }
    }

    fun updatePlayButtons(buttonState: AppXPlayButtonState) {
        binding!!.run {
            val items = appXPlayerManagerImpl.collection?.items ?: emptyList()
            // A PLAY state with no items in the collection is ignored, so the buttons keep their
            // last state and visibility.
            if (items.isEmpty() && buttonState == AppXPlayButtonState.PLAY) return

            val miniPlayButton = floatingMiniPlayerContainer.miniAppxPlayButton
            if (miniPlayButton.visibility != View.VISIBLE) {
                UiViewHelper.show(miniPlayButton)
            }

            if (expandedAppxPlayButton.visibility != View.VISIBLE) {
                UiViewHelper.show(expandedAppxPlayButton)
            }

            // Both buttons always get the same state, and both are made visible first if needed.
            miniPlayButton.buttonState = buttonState
            expandedAppxPlayButton.buttonState = buttonState
        }
    }

    fun onConnectClicked(connectLayout: AppXConnectLayout) {
        // Only a CONNECTED layout opens the devices screen, after emitting on the event bus. Any
        // other state shows a short toast, and a missing activity does nothing.
        if (connectLayout.state == AppXConnectDeviceConnection.CONNECTED) {
            activity?.let {
                navigationManager.openConnectedDevices.onNext(true)
                val intent = Intent(it, ConnectedDevicesActivity::class.java)
                startActivity(intent)
            }
        } else {
            Toast.makeText(
                requireContext(),
                "Even geduld… ${resources.getString(R.string.app_name)} is aan het verbinden",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onClipClick(clipModel: ClipModel) {
        // Analytics
        appXPlayerAnalytics.apply {
            // The media type is set to "video" only while the watch event is tracked, then set
            // back to "audio" for later events.
            tracker.putDataLayer(DataLayerEntry(DataLayerKey.MEDIA_TYPE, EventCategory.PLAYER, "video"))
            setState(DataStateKey.WATCH_VIDEO, EventValue.ON_DEMAND_VIDEO.value)
            trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.WATCH_ON_DEMAND_VIDEO)
            tracker.putDataLayer(DataLayerEntry(DataLayerKey.MEDIA_TYPE, EventCategory.PLAYER, "audio"))
        }

        viewModel.navigateToVodcastWebviewUseCase.run {
            val currentItem = playerManager.currentItem
            // The web view opens only when the player's current item has the same slug as the
            // clip. The clip's progress is then filled from its duration and the current seek
            // position, so the embed URL can start at that point.
            if (currentItem != null && currentItem.slug == clipModel.slug) {
                clipModel.progress = ProgressModel(
                    "",
                    "",
                    clipModel.clipDuration(),
                    playerManager.seekPositionSubject.value as Int?,
                )

                val url = buildKijkEmbedUrl(clipModel.externalEmbeds, requireContext(), clipModel.currentProgress())
                // A null embed URL opens nothing.
                url?.let {
                    navigationUtils.openWebView(clipModel.title, it, true, showInWindow = false)
                }
            }
        }
    }

    fun onStationClick(stationModel: StationModel) {
        appXPlayerAnalytics.trackWatchVideo()
        viewModel.navigateToLiveVideoWebviewUseCase.run {
            val currentItem = playerManager.currentItem
            // As with clips, only the station that is already current opens a web view, with no
            // start position.
            if (currentItem != null && currentItem.slug == stationModel.slug) {
                val url = buildKijkEmbedUrl(stationModel.externalEmbedReference, requireContext(), null)
                url?.let { navigationUtils.openWebView(stationModel.title, it, true, showInWindow = false) }
            }
        }
    }

    override fun onShowClick(showModel: ShowModel) {
        appXPlayerAnalytics.trackWatchVideo()
        viewModel.navigateToLiveVideoWebviewUseCase.run {
            val currentItem = playerManager.currentItem
            // Same rule as for stations: only the current show opens its embed, and no progress is
            // passed.
            if (currentItem != null && currentItem.slug == showModel.slug) {
                val url = buildKijkEmbedUrl(showModel.externalEmbed, requireContext(), null)
                url?.let { navigationUtils.openWebView(showModel.title, it, true, showInWindow = false) }
            }
        }
    }
    // endregion
}
