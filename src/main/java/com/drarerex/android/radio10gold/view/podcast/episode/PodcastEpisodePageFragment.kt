/*
 * Renders one podcast episode page: onAttach builds the view model and helpers from the app
 * component, and onCreateView inflates the binding and observes the view model's state LiveData.
 * Each resume pushes IdleState and fetches the episode from the "podcast" and "slug" arguments.
 * handleState then turns each state into loading placeholders, an error exit, the filled page,
 * play-button text, new-label visibility or progress. The binding exists only between onCreateView
 * and onDestroyView, and the device listener is removed in onDestroyView. Links in the markdown
 * description are tracked through ClickSelfSpan, which rates the tap above or below the fold using
 * the screen height measured after layout.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.NewLabelState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PlayButtonState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.EpisodeLoader
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.EpisodeNavigator
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PlayButtonStateUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PlaybackUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PodcastPlayback
import com.drarerex.android.radio10gold.constants.ExternalEmbed.Type
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.PodcastEpisodePageBinding
import com.drarerex.android.radio10gold.tracking.ScreenType
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.tracking.group.PodcastAnalytics
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.utils.ToastUtils
import com.drarerex.android.radio10gold.utils.buildKijkEmbedUrl
import com.drarerex.android.radio10gold.utils.extensions.loadImage
import com.drarerex.android.radio10gold.utils.extensions.parseClipDate
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import com.drarerex.android.radio10gold.view.ui.customviews.ProgressBarComponent
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.properties.ImageType
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.LinkSpan
import com.drarerex.android.radio10gold.R
import org.joda.time.DateTime

class PodcastEpisodePageFragment : MainActivityFragment(), Loggable {

    /**
     * Built in onAttach, so touching it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PodcastEpisodeViewModel

    private lateinit var navigationUtils: NavigationUtils
    private lateinit var toastUtils: ToastUtils
    private lateinit var appxConnect: AppXConnectManager
    private lateinit var podcastAnalytics: PodcastAnalytics
    private lateinit var appXAnalyticsManager: ScreenTracker

    /**
     * Created in onCreateView with the page's context; handleState uses it to start and clear the
     * placeholder animation.
     */
    private lateinit var loadingAnimationUtil: LoadingAnimationUtil

    /**
     * Non-null only from onCreateView to onDestroyView; every binding!! outside that window
     * throws.
     */
    private var binding: PodcastEpisodePageBinding? = null

    /**
     * Set when an episode arrives; while it is null, IdleState shows the loading placeholders.
     */
    var currentClip: ClipModel? = null
    /**
     * Read from the "show_new_label" argument in onResume and applied when the episode arrives; a
     * later NewLabelStateReceived overrides it.
     */
    private var showNewLabel = false
    /**
     * Root view height in pixels, recorded after the first layout; it stays 0 until then and feeds
     * getFoldPosition.
     */
    private var screenHeight = 0
    // One listener for the page, so refetches don't add more; it goes with the view.
    private val deviceListener = PodcastEpisodeDeviceListener(this)

    override val logTag = "PodcastEpisodePageFragment"
    /**
     * Set from the "podcast" argument on each resume that carries both arguments.
     */
    var podcastId = ""

    /**
     * Every collaborator is built before super.onAttach, so the view model already exists when
     * onCreateView observes it. Each use case takes its player from its own playerProvider.get()
     * call.
     */
    override fun onAttach(context: Context) {
        val appComponent = AppXApp.appComponent

        //EpisodeLoader
        val repository = appComponent.repositoryLProvider.get()
        val loadEpisodesUseCase = EpisodeLoader(repository)

        //EpisodeNavigator
        val player = appComponent.playerProvider.get()
        val utilNav = appComponent.utilsProvider.get()
        val applicationContext = appComponent.moduleComponent.context
        // Throws IllegalStateException when the module context is null, so attaching fails instead
        // of building a navigator without a context.
        checkNotNull(applicationContext)
        val navigationManager = EpisodeNavigator(player, utilNav, applicationContext)

        //PodcastPlayback
        val playerPlayback = appComponent.playerProvider.get()
        val podcastPlayback = PodcastPlayback(playerPlayback)

        //PlaybackUseCase
        val playerPlaybackUseCase = appComponent.playerProvider.get()
        val playbackUseCase = PlaybackUseCase(playerPlaybackUseCase)

        //PlayButtonStateUseCase
        val playerPlayButtonStateUseCase = appComponent.playerProvider.get()
        val playButtonStateUseCase = PlayButtonStateUseCase(playerPlayButtonStateUseCase)

        val episodeProcessor = appComponent.episodeProvider.get()

        viewModel = PodcastEpisodeViewModel(
                loadEpisodesUseCase,
                navigationManager,
                podcastPlayback,
                playbackUseCase,
                playButtonStateUseCase,
                episodeProcessor)

        navigationUtils = appComponent.utilsProvider.get()
        toastUtils = appComponent.createUtilsHelper()
        appComponent.createTrackingAnalytics()

        appxConnect = appComponent.appXConnectProvider.get()
        podcastAnalytics = PodcastAnalytics(appComponent.createTrackingAnalytics())
        appXAnalyticsManager = appComponent.createTrackingGroupAnalytics()

        super.onAttach(context)
    }

    /**
     * Hides the watch button for a Chromecast device and shows it for any other device type. It
     * dereferences binding, so it must only run while the view exists.
     */
    fun updateWatchButtonVisibility(deviceType : AppXConnectDeviceType) {
        when (deviceType) {
            AppXConnectDeviceType.CHROMECAST -> UiViewHelper.hide(binding!!.btnWatchEpisode)
            else -> UiViewHelper.show(binding!!.btnWatchEpisode)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = PodcastEpisodePageBinding.inflate(layoutInflater, container, false)


        val context = binding!!.root.context

        // The six colors are from/to pairs for the light, medium and dark placeholder shades, in
        // that order.
        loadingAnimationUtil = LoadingAnimationUtil.build(context, R.color.loading_animation_lightFromColor,
                R.color.loading_animation_lightToColor, R.color.loading_animation_mediumFromColor, R.color.loading_animation_mediumToColor,
                R.color.loading_animation_darkFromColor, R.color.loading_animation_darkToColor)

        // The episode title moves into the toolbar once the header has scrolled past
        binding!!.scrollview.setOnScrollChangeListener(ScrollToolbarListener(binding!!, this))

        binding!!.btnPlay.setOnClickListener(EpisodePlayClickListener(this))

        // The post runs after layout, when the root has a real height; a tap handled before then
        // sees screenHeight 0.
        binding!!.root.post {
            screenHeight = view?.height ?: 0
        }

        // Observing with viewLifecycleOwner stops delivery at onDestroyView, which is when binding
        // is cleared; a null state throws on it!!.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            handleState(it!!, binding!!)
        })

        return binding!!.root
    }

    private fun handleState(currentState: EpisodeState, binding: PodcastEpisodePageBinding) {
        //View state handle
        logMessage("PodcastEpisodePageFragment: State change: ${currentState::class.java.name}")

        when (currentState) {
            is EpisodeState.IdleState -> {
                // Placeholders are added only when no episode is shown yet, so the refetch on
                // every resume doesn't cover content that is already loaded.
                if (currentClip == null) {
                    with(binding.episodeInfoLayout) {
                        //Image, Title, Publish
                        loadingAnimationUtil.addView(coverImage)
                        loadingAnimationUtil.addView(titleView)
                        loadingAnimationUtil.addView(publishDateView)

                        //Button play and watch
                        loadingAnimationUtil.addViews(arrayOf<View>(binding.btnPlay, binding.btnWatchEpisode)
                                , isButton = true)

                        // Description, publish date and new label
                        loadingAnimationUtil.addViews(arrayOf<View>(binding.tvEpisodeDescription, publishDateView, newLabelView)
                                , isSpecial = true)

                        loadingAnimationUtil.startAnimations()
                    }

                }
            }

            is EpisodeState.ErrorState -> {
                // A failed fetch shows an error toast and then leaves the page by popping the back
                // stack.
                toastUtils.show(R.string.somethingWentWrong, MessageType.ERROR)

                // Close the page when fetching the episode failed
                NavHostFragment.findNavController(this).popBackStack()
            }

            is EpisodeState.EpisodeReceived -> {
                // Stops the placeholder animation before real content replaces it.
                loadingAnimationUtil.cleanAnimation()

                with(binding.episodeInfoLayout) {
                    //btnPlay
                    binding.btnPlay.setBackgroundColor(ContextCompat.getColor(root.context, R.color.icon_button_cta_background))

                    // Title, publish date and description
                    titleView.background = null
                    publishDateView.background = null
                    binding.tvEpisodeDescription.background = null
                    publishDateView.background = null
                    // The new label gets its real red background and text here, because during
                    // loading it served as a placeholder.
                    newLabelView.setBackgroundResource(R.drawable.background_red_rounded_corners)
                    (newLabelView as TextView).text = root.context.getString(R.string.newEpisode)

                    // Stored first, so later ProgressReceived states and the toolbar title in
                    // onResume can read it.
                    currentClip = currentState.episode

                    with(binding.episodeInfoLayout) {
                        newLabelView.visibility = if (showNewLabel) View.VISIBLE else View.GONE

                        //btnPlay
                        updatePlayButton(PlayButtonState.PLAY)

                        currentClip?.let { clip ->
                            with(clip) {
                                // Cover image
                                (coverImage as ImageView).loadImage(findImageUrl(images, ImageType.IMAGE), ImageType.IMAGE)

                                // Watch on TV
                                externalEmbeds?.let {
                                    // The watch button is only set up when the vodcast feature
                                    // is enabled and the embed type is KIJK.
                                    if (AppXApp.remoteConfig.applicationComponent.isVodcastEnabled && it.embedType == Type.KIJK.value) {
                                        // The watch button stays hidden unless remote config
                                        // enables vodcasts and the embed type equals the KIJK
                                        // value.
                                        UiViewHelper.show(binding.btnWatchEpisode)

                                        // Opens the episode's embed, as the player's watch button does
                                        binding.btnWatchEpisode.setOnClickListener {
                                            // The embed URL is built with the clip's current
                                            // progress; when no URL can be built, the tap does
                                            // nothing.
                                            buildKijkEmbedUrl(clip.externalEmbeds, requireContext(), clip.currentProgress())?.let { url ->
                                                navigationUtils.openWebView(clip.title, url, true, showInWindow = false)
                                            }
                                        }
                                        // If a device is already connected, its type sets the
                                        // button's visibility right away, before any listener
                                        // callback.
                                        appxConnect.currentDevice?.let { device ->
                                            updateWatchButtonVisibility(device.deviceType)
                                        }

                                        this@PodcastEpisodePageFragment.appxConnect.addDeviceListener(deviceListener)
                                    }
                                }

                                // Title
                                titleView.text = title ?: ""

                                // Publish Date
                                publishDate?.let { dateString ->
                                    val date = dateString.parseClipDate()

                                    // Example: for a publish time of 14:30, startOfDay is
                                    // 00:00:00.000 and endOfDay is 23:59:59.999 of that day. If
                                    // the current time falls in that range, the "today" string is
                                    // shown; otherwise the date is formatted with the pattern. A
                                    // date that fails to parse leaves the view unchanged.
                                    date?.let {
                                        val startOfDay = date.withTimeAtStartOfDay()
                                        val endOfDay = date.withTimeAtStartOfDay().plusHours(24).minusMillis(1)
                                        val todayDateInSystem = DateTime()

                                        // To handle publishDate for todays date
                                        when (todayDateInSystem) {
                                            in startOfDay..endOfDay -> publishDateView.text = binding.root.context.getString(R.string.today)
                                            else -> publishDateView.text = date.toString("dd MMM YYYY")
                                        }
                                    }
                                }

                                // Marks the clip as an EPISODE before it is handed to the progress
                                // component.
                                type = GraphModelType.EPISODE
                                // Progress Bar
                                (progressComponent as ProgressBarComponent).apply {
                                    // The clip is bound first and the bar is drawn afterwards,
                                    // both on the same clip.
                                    bindClip(clip)
                                    setProgressBar(clip)
                                }

                                // Description
                                val descriptionMarkdown = clip.descriptionMarkdown
                                val descriptionTextView = binding.tvEpisodeDescription
                                // Markdown takes precedence over the plain description. If both
                                // are null, the text view keeps its previous text.
                                when {
                                    // if descriptionMarkdown is not null, create Markwon object and
                                    // use it to set markdown description
                                    descriptionMarkdown != null -> {
                                        // A new Markwon instance is built for each received
                                        // episode, configured with this page's binding and
                                        // fragment.
                                        val markwon = Markwon.builder(binding.root.context)
                                                .usePlugin(PodcastMarkdownConfig(binding, this@PodcastEpisodePageFragment))
                                                .build()
                                        markwon.setMarkdown(descriptionTextView, descriptionMarkdown)
                                    }
                                    else -> clip.description?.let { descriptionTextView.text = it }
                                }
                            }
                        }
                    }
                }

                // Track the screen view with the episode title
                currentState.episode.title?.let {
                    // A screen view is tracked each time an episode arrives; when the title is
                    // null, only a log line is written.
                    appXAnalyticsManager.trackScreenView(Screen.DetailScreen(it, ScreenType.DETAIL))
                } ?: logMessage("Podcast episode title was null, can't set title")
            }

            is EpisodeState.PlayButtonStateReceived -> {
                // Updates only the button's text, description and icon; the rest of the page stays
                // as it is.
                updatePlayButton(currentState.state)
            }

            is EpisodeState.NewLabelStateReceived -> {
                // The when covers both NewLabelState values, so every state maps to exactly one
                // visibility.
                binding.episodeInfoLayout.newLabelView.visibility = when (currentState.state) {
                    NewLabelState.SHOW -> View.VISIBLE
                    NewLabelState.HIDE -> View.GONE
                }
            }

            is EpisodeState.ProgressReceived -> {
                // The clip's stored progress is cleared before the bar is redrawn from it; when no
                // clip is shown yet, nothing is drawn.
                currentClip?.progress = null

                currentClip?.let { clip ->
                    (binding.episodeInfoLayout.progressComponent as ProgressBarComponent).setProgressBar(clip)
                }
            }

            is EpisodeState.EmptyState -> Unit
        }

    }

    /**
     * The device listener is removed here and binding set to null, because
     * updateWatchButtonVisibility dereferences binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        appxConnect.removeDeviceListener(deviceListener)
        binding = null
    }

    /**
     * Every resume with both arguments refetches the episode. IdleState is pushed first, so
     * placeholders appear only while currentClip is still null.
     */
    override fun onResume() {
        super.onResume()

        arguments?.apply {
            val podcastName = getString("podcast")
            val episodeSlug = getString("slug")

            if (podcastName != null && episodeSlug != null) {
                viewModel.updateState(EpisodeState.IdleState)
                // The pair is ordered slug first, then podcast name.
                val fetchParams = Pair(episodeSlug, podcastName)
                viewModel.fetchEpisode(fetchParams)
                podcastId = podcastName
            }

            // At scroll position 0 the toolbar shows no title; once the page is scrolled, it shows
            // the current clip's title, or none if no clip has loaded.
            if (binding!!.scrollview.scrollY == 0) {
                listener?.setToolbar(ToolbarType.PODCAST, null)
            } else {
                listener?.setToolbar(ToolbarType.PODCAST, currentClip?.title)
            }

            // Bundle.getBoolean returns false for a missing key, so the label stays hidden unless
            // the argument is true.
            showNewLabel = getBoolean("show_new_label")
        }
    }

    /**
     * Maps each button state to a visible title, an accessibility label and an icon. Only PAUSE
     * switches to the pause icon, while CONTINUE_LISTENING keeps the play icon with different
     * text.
     */
    fun updatePlayButton(state: PlayButtonState) {
        var icon = R.drawable.ic_play_filled
        var buttonTitle = ""
        var buttonLabel = ""

        when (state) {
            PlayButtonState.PLAY -> {
                buttonTitle = getString(R.string.play)
                buttonLabel = getString(R.string.btnPlayEpisode)
            }
            PlayButtonState.CONTINUE_LISTENING -> {
                buttonTitle = getString(R.string.continue_listening_podcast_page)
                buttonLabel = getString(R.string.btnResumeEpisode)
            }
            PlayButtonState.PAUSE -> {
                icon = R.drawable.ic_pause_filled
                buttonTitle = getString(R.string.pause)
                buttonLabel = getString(R.string.btnStopEpisode)
            }
        }

        binding!!.btnPlay.apply {
            contentDescription = buttonLabel
            text = buttonTitle
            // The icon goes only in the start (left) slot; passing 0 for the other slots leaves
            // them without a drawable.
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            refreshDrawableState()
        }
    }

    /**
     * A markdown link span that tracks each click with its fold position before handling it.
     */
    inner class ClickSelfSpan(style: MarkwonTheme, link: String, configuration: LinkResolver) :
            LinkSpan(style, link, configuration) {

        override fun onClick(widget: View) {
            val link = this.link

            // An empty link is ignored, with no tracking and no navigation.
            if (link.isEmpty()) return

            // For mail links, the text after the last "mailto" is tracked, so "mailto:abc" tracks
            // ":abc". LinkSpan's own click then handles the link.
            if (link.startsWith("mailto")) {
                var position = getFoldPosition(widget)
                podcastAnalytics.trackLinkClick(link.split("mailto").last(), position)
                super.onClick(widget)
            } else {
                var position = getFoldPosition(widget)
                podcastAnalytics.trackLinkClick(link, position)
                // Any other link is tracked in full and opened in the app's web view, titled with
                // the current clip's title.
                navigationUtils.openWebView(currentClip?.title, url, showInWindow = false)
            }
        }

        /**
         * Returns "below-the-fold" when the tapped line's center lies past half of the usable
         * screen height, otherwise "above-the-fold". Any exception, such as text that isn't a
         * SpannableString or a missing layout, yields null.
         */
        fun getFoldPosition(view: View): String? {
            try {
                // Height of the bottom navigation (56dp) in pixels
                var screenHeight: Number = context?.resources?.displayMetrics?.let {
                    it.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 56
                } ?: 0
                // Example: with a measured height of 2000 and 168 for the bar, actualHeight is
                // 1832, so the fold line is at 916.
                val actualHeight = this@PodcastEpisodePageFragment.screenHeight - screenHeight.toInt()
                val textView = view as TextView
                val bounds = Rect()
                val spannable = textView.text as SpannableString
                val layout = textView.layout
                val startIndex = spannable.getSpanStart(this).toDouble()
                val endIndex = spannable.getSpanEnd(this).toDouble()
                // The span's start and end offsets give its first and last line, and different
                // lines mark a span that wraps.
                val startLine = layout.getLineForOffset(startIndex.toInt())
                val endLine = layout.getLineForOffset(endIndex.toInt())
                val isMultiline = startLine != endLine

                layout.getLineBounds(startLine, bounds)

                val locationOnScreen = IntArray(2)
                textView.getLocationOnScreen(locationOnScreen)
                // Layout line bounds are relative to the text; adding the view's on-screen top,
                // minus its scroll, plus its top padding moves them into screen coordinates.
                val y = locationOnScreen[1] - textView.scrollY + textView.compoundPaddingTop
                bounds.top += y
                val firstLineTop = bounds.top
                bounds.bottom += y
                val firstLineBottom = bounds.bottom

                // For a wrapped span whose first line has no more space above it than below it,
                // the span's last line is measured instead of its first.
                if (isMultiline && firstLineTop <= (this@PodcastEpisodePageFragment.screenHeight - firstLineBottom)) {
                    val tapSpanBounds = Rect()
                    layout.getLineBounds(endLine, tapSpanBounds)
                    val y2 = y
                    tapSpanBounds.top += y2
                    tapSpanBounds.bottom += y2
                    // Adds textView.top to the line's screen center and uses integer division.
                    // Example: bounds 900 to 960 with textView.top 0 give 930, and 930 > 916 gives
                    // "below-the-fold".
                    val tapAreaCenter = textView.top + (tapSpanBounds.top + tapSpanBounds.bottom) / 2
                    return if (tapAreaCenter > actualHeight / 2) "below-the-fold" else "above-the-fold"
                } else {
                    // A single-line span, or a wrapped one nearer the bottom, is judged by the
                    // center of its first line.
                    val tapAreaCenter = textView.top + (bounds.top + bounds.bottom) / 2
                    return if (tapAreaCenter > actualHeight / 2) "below-the-fold" else "above-the-fold"
                }

            } catch (ex: Exception) {

            }

            return null
        }
    }

}
