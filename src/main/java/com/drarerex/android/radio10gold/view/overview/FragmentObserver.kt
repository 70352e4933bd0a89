/*
 * Drives the overview screen's list from OverviewState changes, reaching into the fragment's
 * binding, shared items list, adapter and view model. A loading state installs a placeholder
 * adapter. A received overview fills the items list, swaps in the real adapter and, when remote
 * config allows, subscribes each live-updating section. Later playout and schedule states patch
 * one section in place, found by its collection slug, and redraw only that row. The fragment's
 * binding must exist when loading or overview states arrive, and live updates only land after an
 * overview has filled the items.
 */
package com.drarerex.android.radio10gold.view.overview

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.utils.Logger
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.view.ui.LoadingSectionsAdapter
import com.drarerex.android.repositories.models.collection_items.SectionPresentationType
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.PlayoutCollectionModel
import com.drarerex.android.repositories.models.collections.ShowCollectionModel
import com.drarerex.android.repositories.models.collections.StationCollectionModel
import java.util.Calendar
import com.drarerex.android.radio10gold.R

/**
 * Observes the overview fragment's state; branch 0 is the only one, and target must be an
 * OverviewFragment or the first change fails with a ClassCastException.
 */
class FragmentObserver(private val target: Fragment, private val branch: Int) : Observer<Any>
{
    /**
     * Branches other than 0 do nothing, and a value that is not an OverviewState throws
     * ClassCastException at the cast below.
     */
    override fun onChanged(value: Any)
    {
        when (branch)
        {
            0 ->
            {
                val self = target as OverviewFragment
                var context: Context
                val state = value as OverviewState

                self.logMessage("State change: ${state.javaClass.name}")
                when (state)
                {
                    is OverviewState.LoadingState ->
                    {
                        val rv = self.binding!!.recyclerView
                        // A fresh placeholder adapter replaces whatever was shown; the overview
                        // branch later checks for this adapter type to know the real adapter is
                        // not installed yet.
                        val adapter = LoadingSectionsAdapter(self.requireContext(), self.requireActivity())
                        rv.adapter = adapter
                    }

                    is OverviewState.OverviewReceived ->
                    {
                        val collection = state.overviewCollection

                        //Update toolbar
                        if (collection != null)
                        {
                            // Deep-link entry shows the collection title, or an empty string when
                            // it has none; otherwise the plain overview toolbar is set with no
                            // title. A null collection leaves the toolbar untouched.
                            if (self.arguments?.getBoolean("isFromDeeplink") == true)
                            {
                                self.listener?.setToolbar(ToolbarType.OVERVIEW_OR_PAGE_FROM_DEEPLINK, collection.title ?: "")
                            } else
                            {
                                self.listener?.setToolbar(ToolbarType.OVERVIEW_SCREEN, null)
                            }
                        }

                        val binding = self.binding!!
                        val rv = binding.recyclerView

                        // Everything inside runs only for a non-null collection, with title and
                        // sections read from it.
                        collection?.apply {

                            ContentDescriptions.set(rv, R.string.overviewComponent, title)
                            // The list is hidden while its items and adapter change.
                            rv.visibility = View.INVISIBLE
                            // When sections is null the previous items stay as they were;
                            // otherwise the list is replaced wholesale.
                            sections?.let {
                                self.items.clear()
                                self.items.addAll(it.toMutableList())
                            }

                            // The real adapter is installed only once, replacing the placeholder;
                            // on later overviews the existing adapter is kept.
                            if (rv.adapter is LoadingSectionsAdapter)
                                rv.adapter = self.overviewAdapter

                            // Delayed follow-up once the new sections are set
                            binding.root.postDelayed(ShowSectionsAction(self, binding), 200)
                        }

                        //We need to subscribe to notify slugs
                        if (AppXApp.remoteConfig.applicationComponent.subscriptions.enabled && collection != null)
                        {
                            // Subscriptions run only when the remote flag is on, and each branch
                            // skips a collection whose slug is already in subscribedSlugs.
                            collection.sections?.forEach { section ->

                                if (section.collection?.type == CollectionType.PLAYOUTCOLLECTION && section.collection is PlayoutCollectionModel)
                                {
                                    val playoutCollection = section.collection as PlayoutCollectionModel
                                    // Needs live updates enabled. The pair sent is the parent's
                                    // station slug and the collection slug, nothing is sent when
                                    // the station or its slug is null, and the collection slug
                                    // must be non-null at that point.
                                    if (playoutCollection.isLiveUpdateEnabled() && !self.subscribedSlugs.contains(playoutCollection.slug))
                                    {
                                        val station = playoutCollection.playoutParent.onStation
                                        station?.slug?.let {
                                            self.subscribeToSlugs(it, playoutCollection.slug!!)
                                        }
                                    }
                                }

                                // Station collections count only in LIST presentation; every
                                // station with a slug is subscribed against the same collection
                                // slug, so three stations give three calls.
                                if (section.collection?.type == CollectionType.STATIONCOLLECTION && section.collection is StationCollectionModel && section.presentationType == SectionPresentationType.LIST)
                                {
                                    val stationCollection = section.collection as StationCollectionModel
                                    if (stationCollection.isLiveUpdateEnabled && !self.subscribedSlugs.contains(stationCollection.slug))
                                    {
                                        stationCollection.items.forEach { station ->
                                            station.slug?.let {
                                                self.subscribeToSlugs(it, stationCollection.slug!!)
                                            }
                                        }
                                    }
                                }

                                if (section.collection?.type == CollectionType.SHOWCOLLECTION && section.collection is ShowCollectionModel)
                                {
                                    val showCollection = section.collection as ShowCollectionModel
                                    if (showCollection.isLiveUpdateEnabled && !self.subscribedSlugs.contains(showCollection.slug))
                                    {
                                        val station = showCollection.showParent?.station
                                        station?.slug?.let {
                                            // Unlike the other two kinds, show collections go
                                            // straight to the schedule subscription use case, and
                                            // the collection slug is recorded here so the check
                                            // above skips it next time.
                                            self.viewModel.execute(self.viewModel.scheduleSubscriptionUseCase, listOf(it, showCollection.slug!!), OverviewSuccessHandler(self.viewModel))
                                            self.subscribedSlugs.add(showCollection.slug!!)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is OverviewState.ErrorState ->
                    {
                        context = self.requireContext()
                    }

                    is OverviewState.PlayoutModelReceived ->
                    {
                        //Update the updated section according to incoming data
                        state.liveContent.apply {

                            //Didn't receive any playout, just return
                            if (playoutModel == null)
                                // Since apply is inline, these returns leave onChanged itself.
                                return

                            // The section is the first item whose collection slug equals the
                            // update's collectionsSlug; when none matches, the update is dropped.
                            var sectionIndex = self.items.indexOfFirst { it.collection?.slug == collectionsSlug }

                            if (sectionIndex == -1)
                                return

                            //We found index of section

                            //If it's playout collection we just put it in first position of items list
                            if (self.items[sectionIndex].collection?.type == CollectionType.PLAYOUTCOLLECTION)
                            {
                                // For example [A, B, C] plus a new N becomes [N, A, B]. The casts
                                // assume items is backed by a mutable list.
                                val playoutCollection = self.items[sectionIndex].collection as PlayoutCollectionModel
                                // The oldest playout is dropped and the newest put at index 0, so
                                // the section keeps its length.
                                (playoutCollection.items as MutableList<PlayoutModel>).removeLastOrNull()
                                (playoutCollection.items as MutableList<PlayoutModel>).add(0, playoutModel!!)
                                self.items[sectionIndex].collection = playoutCollection
                            } else
                            {
                                //It's station collection, we need to iterate through items, find item with correct slug then put
                                //the playout in first position of that station's playout list
                                val stationIndex = self.items[sectionIndex].collection?.items?.indexOfFirst { it.slug == slug }

                                // stationIndex is null when the section has no collection or
                                // items, and -1 when no station has the update's slug; either way
                                // nothing changes.
                                if (stationIndex == null || stationIndex == -1)
                                    return

                                val station = self.items[sectionIndex].collection?.items?.toMutableList()?.get(stationIndex) as StationModel
                                // The new playout goes to the front of the matched station's own
                                // playout list, which grows by one; nothing is dropped here.
                                station.playout?.add(0, playoutModel!!)
                                self.items[sectionIndex]
                                    .collection
                                    ?.items
                                    ?.toMutableList()
                                    ?.add(stationIndex, station)
                            }

                            //Notify change only for modified section so whole list isn't re-drawn
                            self.overviewAdapter.notifyItemChanged(sectionIndex)

                            return
                        }
                    }

                    is OverviewState.ScheduleModelReceived ->
                    {
                        //Update the updated section according to incoming data
                        state.liveContent.apply {

                            //Didn't receive any schedule, just return
                            if (scheduleModel == null)
                                return

                            var sectionIndex = self.items.indexOfFirst { it.collection?.slug == collectionsSlug }

                            if (sectionIndex == -1)
                                return

                            // Only show collections are handled; any other section type reaches
                            // the final return unchanged.
                            if (self.items[sectionIndex].collection?.type == CollectionType.SHOWCOLLECTION)
                            {
                                val showCollection = self.items[sectionIndex].collection as ShowCollectionModel
                                if (showCollection.items.size > 0)
                                {

                                    //We remove first item if current time already exceeds starting time of first item
                                    val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                                    // The start hour is the text before the first colon, so
                                    // "14:00" gives 14: at 15:10 the first show is removed, at
                                    // 14:30 it stays, because only a strictly later hour counts. A
                                    // non-numeric hour throws NumberFormatException.
                                    val startHour = ((showCollection.items.get(0) as ShowModel).startTime?.split(":")?.firstOrNull())?.toInt()

                                    if (startHour != null)
                                    {
                                        if (currentHour > startHour)
                                        {
                                            showCollection.items.removeAt(0)
                                        }
                                    } else
                                    {
                                        // A show without a start time is dropped. At most one show
                                        // leaves per update.
                                        showCollection.items.removeAt(0)
                                    }
                                }
                                self.items[sectionIndex].collection = showCollection

                                //Notify change only for modified section so whole list isn't re-drawn
                                self.overviewAdapter.notifyItemChanged(sectionIndex)

                                val playerManager = self.appXPlayerManager

                                //Only continue when this show collection or this show's station is playing
                                if (playerManager.collection?.slug != showCollection.slug && playerManager.currentItem?.slug != showCollection.showParent?.station?.slug)
                                    // The player must have this collection loaded or be on the
                                    // show's station; otherwise the section is only redrawn.
                                    return

                                if (self.items[sectionIndex].collection != null)
                                {
                                    // The collection handed on is a copy holding just the first
                                    // remaining show, with the other fields taken from the
                                    // original.
                                    val showItems : MutableList<ShowModel> = mutableListOf()

                                    showItems.addAll(showCollection.items)
                                    if (showItems.isEmpty())
                                        return

                                    //We need to keep only current show
                                    if (showItems.size > 1)
                                    {
                                        val onlyElement = showCollection.items.get(0) as ShowModel
                                        showItems.clear()
                                        showItems.add(onlyElement)
                                    }

                                    val modifiedCollection = ShowCollectionModel(
                                        fragment = showCollection.fragment,
                                        title = showCollection.title,
                                        slug = showCollection.slug,
                                        type = showCollection.type,
                                        items = showItems,
                                        showParent = showCollection.showParent,
                                        options = showCollection.options,
                                        )

                                    // isPlaying is true only when the latest connection state's
                                    // first element is PLAYING; a null value counts as not
                                    // playing.
                                    val isPlaying = playerManager
                                        .connectionStateSubject
                                        .value?.first == AppXConnectPlayState.PLAYING

                                    // The show is reported as clicked at position 0 with the
                                    // section title, or an empty string when it is null, along
                                    // with the current play state.
                                    self.onCollectionItemClicked(
                                        modifiedCollection,
                                        self.items[sectionIndex].title ?: "",
                                        0,
                                        modifiedCollection.items[0],
                                        isPlaying)
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
    }
}
