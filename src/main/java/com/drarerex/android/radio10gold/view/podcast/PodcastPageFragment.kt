/*
 * Shows one podcast page: a header with title, author, image, description and a play button above
 * a list of episodes, driven by the view model's state stream. onAttach pulls dependencies from
 * the app component. onCreateView then sets up the list, subscribes to state, and either re-emits
 * an already loaded podcast or starts fetching it by the slug argument. Each PodcastReceived state
 * rebuilds the adapter, while play-button states update only the header. Episode clicks, the
 * show-more action and the play button record analytics before asking the view model or player to
 * act, and scrolling changes the toolbar title depending on whether the header title is visible.
 */
package com.drarerex.android.radio10gold.view.podcast

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.utils.extensions.findImageUrl

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastEpisodeSelector
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastPlayButtonState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastCache
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.GetPodcastUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.NavigatePodcastUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.PodcastPlayButtonUseCase
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.FragmentPodcastPageBinding
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.ScreenType
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.tracking.group.PodcastAnalytics
import com.drarerex.android.radio10gold.tracking.group.PodcastAnalytics.PodcastAnalyticsTrigger
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.utils.ToastUtils
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderModel
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderViewHolder
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.PromotionModel
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.properties.ImageType

import com.drarerex.android.radio10gold.R

import timber.log.Timber

/**
 * Acts as CollectionItemListener for episode and section clicks and as PlayButtonStateListener for
 * the header button; the collection, podcast, promotion and generic item callbacks do nothing
 * here.
 */
class PodcastPageFragment :
    MainActivityFragment(),
    Loggable,
    CollectionItemListener,
    PlayButtonStateListener {

    /**
     * Constructed in onAttach, so each attach gets a new instance; it holds the loaded podcast,
     * the player and the state stream observed below.
     */
    lateinit var viewModel: PodcastViewModel

    /**
     * Assigned in onAttach; none of these may be used before it runs.
     */
    lateinit var navigationUtils: NavigationUtils
    lateinit var toastUtils: ToastUtils
    lateinit var podcastProvider: PodcastCache
    lateinit var podcastAnalytics: PodcastAnalytics
    lateinit var appXAnalyticsManager: ScreenTracker

    /**
     * Non-null only between onCreateView and onDestroyView; the !! accesses below assume a live
     * view.
     */
    private var binding: FragmentPodcastPageBinding? = null
    /**
     * Points at the last PodcastAdapter built and stays null until the first PodcastReceived, so
     * play-button states that arrive earlier are ignored.
     */
    private var adapter: PodcastAdapter? = null
    override val logTag: String = "PodcastPageFragment"

    /**
     * Backing list handed to the adapter; it is refilled in place on every PodcastReceived, so the
     * same instance is reused.
     */
    private val episodeList = ArrayList<ClipModel>()

    /**
     * Disposed together with the fragment in onDestroy.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Wires every dependency before super.onAttach; PodcastAnalytics wraps the tracking analytics,
     * and ScreenTracker comes from the group analytics.
     */
    override fun onAttach(context: Context) {
        val holder = AppXApp.appComponent
        val viewModelFactory = PodcastViewModel(
            GetPodcastUseCase(holder.repositoryLProvider.get()),
            NavigatePodcastUseCase(holder.viewProvider.get()),
            holder.playerProvider.get(),
            PodcastPlayButtonUseCase(holder.playerProvider.get())
        )

        viewModel = viewModelFactory
        navigationUtils = holder.utilsProvider.get()
        toastUtils = holder.provideToastUtils()
        holder.createTrackingAnalytics()
        podcastProvider = holder.episodeProvider.get()
        podcastAnalytics = PodcastAnalytics(holder.createTrackingAnalytics())
        appXAnalyticsManager = holder.createTrackingGroupAnalytics()
        super.onAttach(context)
    }

    /**
     * The order matters: the list is configured and the observer registered before the load is
     * triggered at the end, so the first state the load produces is seen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodcastPageBinding.inflate(layoutInflater, container, false).apply {
            podcastPageRecyclerView.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)

            podcastPageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    (podcastPageRecyclerView.findViewHolderForAdapterPosition(0) as? PodcastHeaderViewHolder)?.let {
                        // getGlobalVisibleRect returns false when no part of the title is on
                        // screen; then the toolbar shows the podcast title, otherwise it is
                        // cleared, so the title appears in only one place.
                        if (!it.binding.titleView.getGlobalVisibleRect(Rect())) {
                            viewModel.podcast?.title?.let { title ->
                                listener?.setToolbar(ToolbarType.PODCAST, title)
                            } ?: listener?.setToolbar(ToolbarType.PODCAST, null)
                        } else {
                            listener?.setToolbar(ToolbarType.PODCAST, null)
                        }
                    }

                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }

        // Observed with viewLifecycleOwner, so updates stop once the view, and with it the
        // binding, is destroyed.
        val podcastLiveData = viewModel.stateLiveData
        podcastLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PodcastState.PodcastPlayButtonStateReceived -> {
                    adapter?.let {
                        val playButtonState = state.state
                        // The header model is updated as well as any bound holder, so a later
                        // rebind shows the new state even if no header holder is bound right now.
                        val holder = it.viewHolders.firstOrNull { viewHolder -> viewHolder is PodcastHeaderViewHolder }

                        it.header.playButtonState = playButtonState

                        (holder as? PodcastHeaderViewHolder)?.bindPlayButtonState(playButtonState)
                    }
                }
                is PodcastState.Loading -> {
                    // Swaps in a placeholder adapter; the adapter field keeps pointing at any
                    // previous PodcastAdapter.
                    binding!!.podcastPageRecyclerView.adapter = PodcastLoadingAdapter()
                }
                is PodcastState.PodcastReceived -> {
                    val podcast = state.podcast
                    // Caches the podcast by slug only if the slug is absent, so an existing cache
                    // entry is never replaced.
                    podcast.slug?.let { slug ->
                        if (!podcastProvider.podcasts.containsKey(slug)) {
                            podcast.slug?.let { podcastProvider.podcasts[it] = podcast }
                        }
                    }

                    // Uses viewModel.podcast, not state.podcast; when it has no title, screen
                    // tracking is skipped and a message is logged instead.
                    viewModel.podcast?.title?.let { title ->
                        appXAnalyticsManager.trackScreenView(Screen.ArticleScreen(title, ScreenType.ARTICLE))
                    } ?: logMessage("Podcast title was null, can't set title")

                    // The player's collection is the one currently playing.
                    val player = viewModel.playerHolder

                    // If the slugs match, the current Podcast is the currently active Podcast on the Player, otherwise not.
                    val buttonState = if (player.collection?.slug == viewModel.podcast?.slug) {
                        // Same podcast and playing gives PAUSE; the same podcast while not
                        // playing, or a different podcast, both fall back to the state the
                        // selector derives from the episodes.
                        if (player.connectionStateSubject.value?.first == AppXConnectPlayState.PLAYING) {
                            PodcastPlayButtonState.PAUSE
                        } else {
                            PodcastEpisodeSelector.selectEpisodeToPlay(viewModel.podcast).state
                        }
                    } else {
                        // player is set to another podcast, so return play state.
                        PodcastEpisodeSelector.selectEpisodeToPlay(viewModel.podcast).state
                    }

                    // Nothing is rebuilt when viewModel.podcast is null, and the previous list
                    // stays on screen.
                    viewModel.podcast?.let { podcast ->
                        podcast.episodes?.let { episodes ->
                            // When liveData is called again, the list to show is still filled with the last information. So, clear the list.
                            episodeList.clear()
                            // And add all the episodes from the newly received live data.
                            episodeList.addAll(episodes)
                        }

                        // A new adapter is built on every PodcastReceived, with this fragment
                        // passed both as item listener and as play-button listener; the header
                        // carries the button state computed above.
                        binding!!.podcastPageRecyclerView.adapter = PodcastAdapter(
                            PodcastHeaderModel(podcast.title,
                                               podcast.author,
                                               findImageUrl(podcast.images, ImageType.IMAGE),
                                               podcast.description,
                                               buttonState),
                            this,
                            episodeList,
                            this).also {

                            adapter = it
                        }
                    }
                }
                is PodcastState.ProgressReceived -> Unit
                is PodcastState.ErrorState, PodcastState.ErrorGettingData -> {
                    // Every error shows a toast and leaves the page by popping the back stack.
                    logMessage("ErrorState()")
                    toastUtils.show(R.string.somethingWentWrong, MessageType.ERROR)
                    NavHostFragment.findNavController(this).popBackStack()
                }
            }
        }

        // Without a slug argument no load starts and the list stays empty.
        arguments?.getString("slug")?.let { slug ->
            viewModel.apply {
                // Reuse an already loaded podcast, otherwise fetch it by its slug.
                podcast?.let {
                    // Re-emits a podcast already held by the view model, for example when the view
                    // is recreated while the fragment survives on the back stack.
                    updateState(PodcastState.PodcastReceived(it))
                } ?: run {
                    // The result handler receives the view model and the slug.
                    execute(fetchPodcastUseCase, slug, PodcastResultHandler(this, slug))
                }
            }
        }

        return binding!!.root
    }

    /**
     * Clearing podcast disables the reuse branch in onCreateView for this view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        viewModel.podcast = null
    }

    /**
     * Drops the binding with the view, because the fragment can outlive its view on the back
     * stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Restores the toolbar title on return: a first visible position past the header (for example
     * 3) or -1 when nothing is laid out puts the title in the toolbar, while position 0 clears it.
     */
    override fun onResume() {
        super.onResume()

        binding!!.podcastPageRecyclerView.layoutManager?.let { layoutManager ->
            val firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

            if (firstVisibleItemPosition > 0 || firstVisibleItemPosition == -1) {
                listener?.setToolbar(ToolbarType.PODCAST, viewModel.podcast?.title)
            } else {
                listener?.setToolbar(ToolbarType.PODCAST, null)
            }
        }
    }

    /**
     * Positions are reported 1-based, so tapping the first episode (position 0) records
     * TITLE_POSITION 1; unknown progress is sent as 0. Playback starts through the view model
     * after tracking.
     */
    override fun onClipClicked(clip: ClipModel, position: Int) {
        podcastAnalytics.apply {
            // The section title is a fixed literal, not a string resource.
            setState(DataStateKey.SECTION_TITLE, "Afleveringen")
            setState(DataStateKey.TITLE_POSITION, position + 1)
            tracker.trackMedia(EventCategory.CONTENT_LISTING, clip, clip.currentProgress() ?: 0, position + 1, clip.parentTitle)

            trackEvent(PodcastAnalyticsTrigger.PODCAST_EPISODE_CLICKED)
        }

        viewModel.run {
            playEpisode(clip)
        }
    }

    /**
     * Only logs; it is not part of any listener interface.
     */
    fun onSectionClicked(title: String?, position: Int, showNewLabel: Boolean) {
        log("onSectionClicked(), title: $title, showNewLabel: $showNewLabel")
    }

    /**
     * Returns early, with no tracking and no navigation, when no podcast or podcast slug is
     * loaded. Two events are tracked in order: show-more, then navigation to the episode page with
     * the given position, which may be null.
     */
    override fun onSectionAction(slug: String, showNewLabel: Boolean, position: Int?) {
        val currentPodcast = viewModel.podcast ?: return
        val podcastSlug = currentPodcast.slug ?: return

        podcastAnalytics.apply {
            setState(DataStateKey.SHOW_MORE_CLICKED, binding!!.root.context.getString(R.string.episodes))
            trackEvent(PodcastAnalyticsTrigger.SHOW_MORE_CLICKED)

            setState(DataStateKey.PODCAST_PAGE_TO_EPISODE_PAGE, binding!!.root.context.getString(R.string.episodes))
            setState(DataStateKey.TITLE_POSITION, position)
            trackEvent(PodcastAnalyticsTrigger.USER_NAVIGATED_TO_PODCAST_EPISODE_PAGE)
        }

        // slug is the clicked section's argument, and podcastSlug is the current podcast's.
        navigationUtils.navigateToPodcastEpisodePage(slug, showNewLabel, podcastSlug)
    }

    /**
     * Only logs.
     */
    fun onContentSelected(artistName: String?, requestCategory: String?) {
        log("onContentSelected(), $artistName, $requestCategory")
    }

    // Not handled on the podcast page.
    override fun onCollectionItemClicked(collection: CollectionModel, slug: String, position: Int, item: GenericModel, startSession: Boolean) = Unit
    override fun onPodcastClicked(position: Int, genericModel: GenericModel, slug: String, sectionTitle: String) = Unit
    /**
     * Tracks the pressed state first, then acts on it. PLAY and CONTINUE_LISTENING resume the
     * player if its current item is the podcast's first episode, otherwise they play the episode
     * the selector picks; PAUSE pauses. For example, with the player on episode 0's slug, PLAY
     * only calls player.play().
     */
    override fun onPlayButtonStateChanged(state: PodcastPlayButtonState) {
        podcastAnalytics.apply {
            // The when is exhaustive over the three states, so a new state must be mapped here and
            // below.
            val eventName = when (state) {
                PodcastPlayButtonState.PLAY -> EventName.CONTENT_LISTING_PLAY
                PodcastPlayButtonState.CONTINUE_LISTENING -> EventName.CONTENT_LISTING_RESUME
                PodcastPlayButtonState.PAUSE -> EventName.CONTENT_LISTING_PAUSE
            }
            setState(DataStateKey.PODCAST_PLAY_BUTTON_CLICKED, eventName.value)
            trackEvent(PodcastAnalyticsTrigger.PODCAST_PLAY_BUTTON_CLICKED)
        }

        viewModel.run {
            val player = playerHolder

            when (state) {
                PodcastPlayButtonState.PLAY, PodcastPlayButtonState.CONTINUE_LISTENING -> {
                    val episodes = podcast?.episodes
                    if (!episodes.isNullOrEmpty()) {
                        // Compares only against the first episode (DEFAULT_POSITION), not against
                        // the episode the selector would choose.
                        val selectedSlug = episodes[PodcastPageFragment.DEFAULT_POSITION].slug

                        if (player.currentItem?.slug == selectedSlug) {
                            player.play()
                        } else {
                            // If the selector returns no episode, nothing plays.
                            PodcastEpisodeSelector.selectEpisodeToPlay(podcast).episode?.let { episode ->
                                playEpisode(episode)
                            }
                        }
                    } else {
                        Timber.d("PodcastPageViewModel(): No episodes available in current podcast.")
                    }
                }
                PodcastPlayButtonState.PAUSE -> player.pause()
            }
        }
    }

    override fun onPromotionClicked(position: Int, promotion: PromotionModel, sectionTitle: String) = Unit
    override fun onGenericItemClicked(position: Int, genericItem: GenericModel, slug: String, sectionTitle: String) = Unit

    companion object {
        /**
         * Index of the episode compared with the player's current item in
         * onPlayButtonStateChanged.
         */
        const val DEFAULT_POSITION = 0
    }
}
