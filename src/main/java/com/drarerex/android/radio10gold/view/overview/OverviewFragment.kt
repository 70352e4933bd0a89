/*
 * Shows a vertical list of sections for one overview page and handles clicks on its items. When
 * the view is created, it clears earlier socket subscriptions, view-model disposables, player
 * state and subscribed slugs. It then binds the RecyclerView to a SectionAdapter backed by items
 * and starts fetching the page named by the "slug" and "typeName" arguments. View-model state
 * reaches the screen through overviewObserver, which is registered in onCreateView and removed in
 * onDestroyView. Promotion, collection-item and podcast clicks are first tracked through the
 * analytics helpers and then handed on to the navigation streams or navigation utilities.
 */
package com.drarerex.android.radio10gold.view.overview

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.databinding.RecyclerListBinding
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent
import com.drarerex.android.radio10gold.tracking.group.GenericCollectionAnalytics
import com.drarerex.android.radio10gold.tracking.group.PodcastAnalytics
import com.drarerex.android.radio10gold.tracking.group.PromotionsAndCampaignsAnalytics
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.adapters.overview.SectionAdapter
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.PromotionModel
import com.drarerex.android.repositories.models.collection_items.SectionModel
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.util.WebSocketManager
import com.drarerex.android.radio10gold.R
import java.util.Locale
import javax.inject.Inject

open class OverviewFragment : MainActivityFragment(), CollectionItemListener, Loggable {

    @Inject
    lateinit var viewModel: OverviewViewModel
    /**
     * Registered with observeForever, which is not tied to a lifecycle. The removeObserver call in
     * onDestroyView is therefore the only thing that stops it receiving updates.
     */
    private val overviewObserver = FragmentObserver(this, 0)
    lateinit var overviewAdapter: SectionAdapter

    var binding: RecyclerListBinding? = null

    @Inject
    lateinit var appXPlayerManager: PlayerControls

    @Inject
    lateinit var promotionsAndCampaignsAnalytics: PromotionsAndCampaignsAnalytics
    @Inject
    lateinit var podcastAnalytics: PodcastAnalytics
    @Inject
    lateinit var genericCollectionAnalytics: GenericCollectionAnalytics

    override val logTag: String = "OverviewFragment"

    /**
     * Passed to the SectionAdapter on each view creation. As a fragment field, it outlives any
     * single view.
     */
    val items = arrayListOf<SectionModel>()
    /**
     * Cleared on each view creation, then gets the second slug of every subscribeToSlugs call.
     */
    val subscribedSlugs = arrayListOf<String>()

    override fun onAttach(context: Context) {
        AppXApp.appComponent.inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logMessage("onCreateView() state = $savedInstanceState")

        // Together with the clears below, this makes a recreated view start with no socket
        // subscriptions, pending view-model work or player state left over from an earlier view.
        WebSocketManager.removeAllSubscriptionsOnTabSwitch()

        if (DebugFlags.LoggingFlags.enabled) {
            Log.println(
                Log.INFO,
                "AppXRepository",
                "removeAllSubscriptionsOnTabSwitch"
            )
        }

        viewModel.disposables.clear()
        appXPlayerManager.clearState()
        subscribedSlugs.clear()

        val v = inflater.inflate(R.layout.fragment_overview, container, false)
        // The view is bound by hand. If the layout has no overviewRecyclerView, this throws with
        // that resource's name.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(v, R.id.overviewRecyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.overviewRecyclerView)
            )
        // Requires the root of fragment_overview to be a ConstraintLayout, or the cast throws.
        binding = RecyclerListBinding(v as ConstraintLayout, recyclerView)

        overviewAdapter = SectionAdapter(items, this)
        recyclerView.adapter = overviewAdapter

        recyclerView.layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.VERTICAL, false)

        viewModel.stateLiveData.observeForever(overviewObserver)

        // With no arguments, or with either slug or typeName missing, no fetch is started and the
        // list stays as it is.
        arguments?.also {
            val slug = it.getString("slug")
            val type = it.getString("typeName")
            if (slug == null || type == null) {
                return@also
            }


            // Compared in upper case with Locale.ROOT, so any letter case of the
            // OVERVIEWCOLLECTION value takes the root-screen use case. Every other type takes the
            // page fetch.
            if (type.uppercase(Locale.ROOT) == CollectionType.OVERVIEWCOLLECTION.value.uppercase(Locale.ROOT)) {
                val slugHandler = OverviewSlugHandler(viewModel)
                viewModel.execute(
                    useCase = viewModel.rootScreenOverviewFetchDataUseCase,
                    request = slug,
                    slugHandler
                )

            } else {
                val resultHandler = OverviewResultHandler(viewModel)
                viewModel.execute(
                    useCase = viewModel.pageFetchDataUseCase,
                    request = slug,
                    resultHandler
                )
            }
        }

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logMessage("onDestroyView()")

        binding = null
        viewModel.stateLiveData.removeObserver(overviewObserver)
    }

    override fun onPause() {

        // The layout manager's scroll state is kept in the view model, which outlives this view.
        binding!!.recyclerView.layoutManager?.let {
            viewModel.savedState = it.onSaveInstanceState()
        }

        super.onPause()
    }

    override fun onClipClicked(clip: ClipModel, position: Int) {
    }

    override fun onPromotionClicked(position: Int, promotion: PromotionModel, buttonName: String) {
        promotionsAndCampaignsAnalytics.run {
            tracker.setState(DataStateKey.BUTTON_NAME, buttonName)
            // Positions arrive zero-based and are tracked one-based. For example, the third item,
            // at position 2, is tracked as 3.
            tracker.setStateInt(DataStateKey.TITLE_POSITION, position + 1)
            tracker.trackMedia(
                EventCategory.CONTENT_LISTING,
                promotion,
                0,
                position + 1,
                buttonName
            )
            tracker.putDataLayer(DataLayerEntry(DataLayerKey.CONTENT_NAME, EventCategory.CONTENT_LISTING, promotion.title))
            // The event's fourth value is read back from the TITLE_POSITION state set just above,
            // so that state must be set first.
            tracker.trackEvent2(
                TrackingEvent(
                    EventCategory.CONTENT_LISTING,
                    tracker.getState(PromotionsAndCampaignsAnalytics.PromotionsAndCampaignsAnalyticsEventTrigger.PROMOTION_ITEM_CLICKED.key),
                    EventName.CONTENT_LISTING_CLICK.value,
                    tracker.getState(DataStateKey.TITLE_POSITION)
                )
            )
        }
        viewModel.openPromotionPageUseCase.run {
            // Only pushes the promotion onto the collectionItems stream; subscribers to that
            // stream do the navigation.
            navigationManager.collectionItems.onNext(promotion)
        }
    }

    override fun onCollectionItemClicked(
        collection: CollectionModel,
        sectionTitle: String,
        position: Int,
        model: GenericModel,
        trackAnalytics: Boolean
    ) {
        genericCollectionAnalytics.trackItemClicked(
            title = sectionTitle,
            position = position,
            model = model,
            progress = collection.items[position].currentProgress()
        )
        val event = OpenGenericModelRequest(
            collection,
            sectionTitle,
            position,
            autoPlay = trackAnalytics
        ).apply {
            // Null when the repository has no entry for currentPageKey or that entry has no
            // overview collection.
            lastPlayedOverviewName = viewModel.openGenericModel.overviewRepository
                .getEntry(viewModel.currentPageKey)
                ?.overviewCollection?.slug
        }
        viewModel.openGenericModel.navigationManager.run {
            overviewClicks.onNext(event)
        }
    }

    override fun onPodcastClicked(
        position: Int,
        genericItem: GenericModel,
        slug: String,
        sectionTitle: String
    ) {
        podcastAnalytics.run {
            setState(DataStateKey.SECTION_TITLE, sectionTitle)
            tracker.setStateInt(DataStateKey.TITLE_POSITION, position + 1)
            tracker.trackMedia(
                EventCategory.CONTENT_LISTING,
                genericItem,
                genericItem.currentProgress() ?: 0,
                position,
                genericItem.title
            )
            trackEvent(PodcastAnalytics.PodcastAnalyticsTrigger.PODCAST_CLICKED)
        }
        // The podcast page receives only the slug, in a bundle under the key "slug".
        viewModel.openPodcastPageUseCase.navigationUtils.navigate(
            R.id.action_overviewFragment_to_podcast_page_navigation,
            Bundle().apply {
                putString("slug", slug)
            }
        )
    }

    override fun onGenericItemClicked(
        position: Int,
        model: GenericModel,
        slug: String,
        sectionTitle: String
    ) {
        // not used here
    }

    override fun onSectionAction(sectionSlug: String, start: Boolean, actionCode: Int?) {
        // not used here
    }

    /**
     * Both slugs go to the playout subscription use case, but only secondSlug is recorded in
     * subscribedSlugs.
     */
    fun subscribeToSlugs(firstSlug: String, secondSlug: String) {
        val subscribeSlugs = listOf(firstSlug, secondSlug)
        val coHandler = PlayoutResultHandler(viewModel)
        viewModel.execute(
            useCase = viewModel.playoutSubscriptionUseCase,
            request = subscribeSlugs,
            coHandler
        )
        subscribedSlugs.add(secondSlug)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
