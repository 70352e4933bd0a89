/*
 * Shows one overview section as a RecyclerView inside the views of a
 * PodcastPageEpisodeItemBinding. readMoreButton serves as the title, descriptionArea as the item
 * list and itemDescription as the empty-state text. bindItems stores the section, collection,
 * saved layout state and start page in fields and turns the collection items into
 * SectionItemModels. It then derives column and row counts from the collection type and
 * presentation type, and picks a layout manager. For snapping sections it attaches a
 * CarouselSnapController that holds the first adapter position of each page, and it chooses an
 * adapter by collection type. bindSection and bindEmpty() are posted, so they run later and read
 * only the stored fields. The caller can pass getScrollPosition and getScrollState back in on the
 * next bind, and clearDisposables releases the snap controller.
 */
package com.drarerex.android.radio10gold.view.adapters.overview

import android.os.Parcelable
import android.view.View
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.databinding.PodcastPageEpisodeItemBinding
import com.drarerex.android.radio10gold.utils.extensions.TopMarginUpdater
import com.drarerex.android.radio10gold.view.adapters.CarouselSnapController
import com.drarerex.android.radio10gold.view.adapters.list.TileAdapter
import com.drarerex.android.radio10gold.view.adapters.playout.PlayoutAdapter
import com.drarerex.android.radio10gold.view.adapters.promotion.PromotionTileAdapter
import com.drarerex.android.radio10gold.view.adapters.square.SquareTileAdapter
import com.drarerex.android.radio10gold.view.adapters.vertical.VerticalShowAdapter
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.radio10gold.view.ui.setViewsVisibility
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.collection_items.SectionModel
import com.drarerex.android.repositories.models.collection_items.SectionPresentationType
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.PlayoutCollectionModel
import com.drarerex.android.repositories.models.collections.PodcastCollectionModel
import com.drarerex.android.repositories.models.collections.PromotionCollectionModel
import com.drarerex.android.repositories.models.collections.ShowCollectionModel
import com.drarerex.android.repositories.models.collections.StationCollectionModel
import kotlin.math.ceil
import com.drarerex.android.radio10gold.R

class SectionViewHolder2(
    private val binding: PodcastPageEpisodeItemBinding,
    private val listener: CollectionItemListener?
) : SectionViewHolder(binding.root) {

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    /**
     * Set only when a bind call receives a section with a non-null collection. getSectionId and
     * bindEmpty() read it, so they need such a bind first, or the lateinit access throws.
     */
    private lateinit var bindingSection: SectionModel
    private lateinit var bindingCollection: CollectionModel
    /**
     * Layout-manager state from an earlier binding. While it is non-null, bindSection does not
     * scroll to initialPosition.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * Page index used by the snap controller. It keeps its previous value when a bind call passes
     * null.
     */
    private var initialPosition: Int = 0
    /**
     * Created by bindItems for sections whose presentation is neither GRID nor LIST, and released
     * in clearDisposables.
     */
    private var snapScrollHelper: CarouselSnapController? = null
    /**
     * Working list handed to the adapters. bindItems may append placeholders to it or replace it
     * with a one-element list.
     */
    private var items: ArrayList<SectionItemModel> = ArrayList()

    /**
     * A null offset leaves the title untouched. The margin change is posted to the view's message
     * queue, so it runs after the current call returns.
     */
    override fun setTopOffset(topOffset: Int?) {
        topOffset?.let { offset ->
            binding.readMoreButton.apply {
                post(TopMarginUpdater(this, offset))
            }
        }
    }

    /**
     * Past the super call, nothing happens when the section has no collection. bindSection is
     * posted before the snap controller is created further down, and it still finds that
     * controller because posted work runs after this method returns.
     */
    override fun bindItems(section: SectionModel, savedLayoutState: Parcelable?, initialPosition: Int?) {
        super.bindItems(section, savedLayoutState, initialPosition)
        val collection = section.collection
        if (collection != null) {
            this.bindingSection = section
            this.bindingCollection = collection
            this.savedLayoutState = savedLayoutState
            initialPosition?.apply {
                this@SectionViewHolder2.initialPosition = this
            }
            binding.root.post { bindSection() }

            // Items are replaced only when the collection has a list. Each item is cast to
            // GenericModel, so an item of any other type throws ClassCastException.
            collection.items?.let { collectionItems ->
                this.items.clear()
                this.items.addAll(collectionItems.map { SectionItemModel(it as GenericModel) })
            }
            // descriptionArea is cast to RecyclerView and episodeInfo to View, so the layout must
            // provide those view types.
            val sectionTitle = binding.readMoreButton
            val sectionCollection = binding.descriptionArea as RecyclerView
            val sectionLayout = binding.episodeInfo as View

            ContentDescriptions.set(sectionTitle, R.string.descTvSectionTitle, section.title)
            ContentDescriptions.set(sectionCollection, R.string.descTvSectionCollection, section.title)
            ContentDescriptions.set(sectionLayout, R.string.descSectionComponent, null)
            when {
                // Hiding the title is posted, so it lands after the synchronous visibility calls
                // further down and wins over them.
                section.options?.contains("hide-title") == true -> {
                    sectionTitle.post {  sectionTitle.visibility = View.GONE }
                }
                else -> {
                    sectionTitle.text = section.title
                    sectionTitle.visibility = View.VISIBLE
                }
            }

            // With no items, the whole section and its description text are hidden, and no layout
            // manager or adapter is set up.
            if (items.isEmpty()) {
                setViewsVisibility(
                    sectionLayout,
                    sectionTitle,
                    sectionCollection,
                    visibility = View.GONE
                )
                binding.itemDescription.visibility = View.GONE
                return
            } else if (collection !is PromotionCollectionModel) {
                setViewsVisibility(sectionTitle, visibility = View.VISIBLE)
            } else {
                setViewsVisibility(sectionTitle, visibility = View.GONE)
            }
            setViewsVisibility(
                sectionLayout,
                sectionCollection,
                visibility = View.VISIBLE
            )

            val presentationType = section.presentationType
            val adapterPresentationType = section.presentationType
            // Station, podcast, show and clip collections use one column for LIST and three for
            // any other presentation. Promotions and any other collection type keep one column.
            var columnSize = 1
            when (collection) {
                is StationCollectionModel, is PodcastCollectionModel, is ShowCollectionModel -> {
                    columnSize = if (adapterPresentationType == SectionPresentationType.LIST) {
                        1
                    } else {
                        3
                    }
                }
                is ClipCollectionModel -> {
                    columnSize = if (adapterPresentationType == SectionPresentationType.LIST) {
                        1
                    } else {
                        3
                    }
                }
                is PromotionCollectionModel -> {
                    columnSize = 1
                }
            }

            // LIST and SWIMLANE start with one row per item. GRID and a null type use the number
            // of rows needed to hold every item, e.g. 7 items in 3 columns gives ceil(7 / 3.0) = 3
            // rows.
            var rowSize = 1
            if (presentationType == SectionPresentationType.LIST || presentationType == SectionPresentationType.SWIMLANE) {
                rowSize = items.size
            } else {
                rowSize = ceil(items.size / columnSize.toDouble()).toInt()
            }

            // With rowCount set, a value at or below the computed row count limits the section to
            // that many rows; a larger value leaves rowSize unchanged.
            section.rowCount?.apply {
                if (this.toInt() <= rowSize) {
                    rowSize = this
                }
            } ?: when (presentationType) {
                // This branch is reached only when rowCount is null, because apply returns its
                // non-null receiver. SWIMLANE and LIST then fall back to a single row, while GRID
                // and null keep the computed count.
                SectionPresentationType.SWIMLANE,
                SectionPresentationType.LIST->{
                    rowSize = 1
                }
                SectionPresentationType.GRID, null -> Unit
            }

            // Converts 15 dp to pixels, rounding to the nearest pixel, e.g. density 1.5 gives
            // (22.5 + 0.5).toInt() = 23.
            val sidePadding = (15 * binding.root.context.resources.displayMetrics.density + 0.5f).toInt()
            // Becomes the snap controller's left offset. It is nonzero only in the horizontal
            // branch below.
            var margin = 0

            // Item cap passed to the adapters. It is set only for GRID, and only when there are
            // more items than rows times columns.
            var maxItems: Int? = null
            var layoutManager: RecyclerView.LayoutManager?
            items.removeAll(UnattachedItemFilter)
            when (presentationType) {
                SectionPresentationType.LIST -> {
                    sectionCollection.setPadding(sidePadding, 0, sidePadding, 0)
                    layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                }
                SectionPresentationType.GRID -> {
                    sectionCollection.setPadding(sidePadding, 0, sidePadding, 0)
                    // e.g. rowCount 2 with 3 columns and 8 items caps the grid at 6 tiles.
                    if (items.size > rowSize * columnSize) {
                        maxItems = rowSize * columnSize
                    }
                    // A vertical grid with columnSize spans, so the rows grow downward.
                    layoutManager = GridLayoutManager(itemView.context, columnSize)
                }
                else -> {
                    // Fill up the last page with empty placeholders
                    val totalItems = rowSize * columnSize
                    // Pads the list to whole pages. e.g. a swimlane with rowCount 2, 3 columns and
                    // 8 items gives totalItems 6, remainder 2 and 4 placeholders, so 12 entries
                    // fill two pages.
                    val remainder = items.size % totalItems
                    var dummyItemsSize = 0
                    if (remainder > 0) {
                        dummyItemsSize = totalItems - remainder
                    }
                    // Show collections get no placeholders, so their last page can be partly
                    // filled.
                    if (collection.type != CollectionType.SHOWCOLLECTION) {
                        for (i in 0 until dummyItemsSize) {
                            val item = SectionItemModel()
                            items.add(item)
                        }
                    }
                    // This dimension also becomes the snap controller's left offset below.
                    margin = binding.root.context.resources.getDimension(R.dimen.medium_20).toInt()
                    // Promotions keep the list's existing padding in this layout.
                    if (collection !is PromotionCollectionModel) {
                        sectionCollection.setPadding(sidePadding, 0, sidePadding, 0)
                    }
                    // A horizontal grid whose span count is rowSize, so items fill each column top
                    // to bottom, rowSize per column, before moving right.
                    layoutManager = GridLayoutManager(itemView.context, rowSize, RecyclerView.HORIZONTAL, false)
                }
            }

            // Only presentations other than GRID and LIST get snap paging; in practice that
            // means SWIMLANE.
            if (presentationType != SectionPresentationType.GRID &&
                presentationType != SectionPresentationType.LIST
            ) {
                // currentIndex is set before the controller attaches. positions receives the first
                // adapter position of each page, e.g. 7 items at 3 per page gives pagesSize 7 / 3
                // + 1 = 3 and positions 0, 3, 6.
                snapScrollHelper = CarouselSnapController().apply {
                    this.currentIndex = this@SectionViewHolder2.initialPosition
                    attachToRecyclerView(sectionCollection)
                    val itemsPerPage: Int = rowSize * columnSize
                    val pagesSize = if (items.size % itemsPerPage == 0) items.size / itemsPerPage else (items.size / itemsPerPage) + 1
                    val pages = positions.apply {
                        add(0, 0)
                    }
                    for (i in 1 until pagesSize) {
                        pages.add(i, i * itemsPerPage)
                    }
                    // Always the medium_20 dimension here, since only the horizontal branch
                    // reaches this controller.
                    leftOffset = margin
                }
            }

            // For LIST, station and podcast tiles pass section.isRegularSize, while clip tiles
            // always pass true. The actionSheet flag is false when options is null.
            val adapter = when (collection) {
                is StationCollectionModel, is PodcastCollectionModel -> {
                    if (presentationType == SectionPresentationType.LIST) {
                        TileAdapter(
                            section.title, items, collection, section.isNumbered,
                            section.isRegularSize, listener, section.options?.contains("actionSheet") ?: false
                        )
                    } else {
                        SquareTileAdapter(section.title, collection, items, listener, maxItems, presentationType)
                    }
                }
                is ClipCollectionModel -> {
                    if (presentationType == SectionPresentationType.LIST) {
                        TileAdapter(
                            section.title, items, collection, section.isNumbered,
                            true, listener, section.options?.contains("actionSheet") ?: false
                        )
                    } else {
                        SquareTileAdapter(section.title, collection, items, listener, maxItems, presentationType)
                    }
                }
                is ShowCollectionModel -> VerticalShowAdapter(
                    section.title, items, collection, listener, maxItems
                )
                is PromotionCollectionModel -> {
                    // Swimlane promotions use banner tiles from PromotionTileFactory, and every
                    // other presentation uses article tiles from ArticlePromotionTileFactory.
                    if (presentationType == SectionPresentationType.SWIMLANE) {
                        // A promotion swimlane only shows the last promotion
                        if (items.size > 1) {
                            // The field now holds a new one-element list, which the next bind
                            // clears and refills.
                            items = arrayListOf(items.last())
                        }
                        PromotionTileAdapter(
                            section.title,
                            items,
                            listener,
                            maxItems,
                            PromotionTileFactory
                        )
                    } else {
                        PromotionTileAdapter(
                            section.title,
                            items,
                            listener,
                            maxItems,
                            ArticlePromotionTileFactory
                        )
                    }
                }
                is PlayoutCollectionModel -> {
                    // Playout entries without a track are dropped before the adapter sees them.
                    items.removeAll(PlayoutFieldNullPredicate.INSTANCE)
                    PlayoutAdapter(items)
                }
                else -> null
            }
            // Any other collection type leaves the list with a null adapter.
            sectionCollection.adapter = adapter
            // Tells RecyclerView that changes to the adapter's contents do not change the list's
            // own size.
            sectionCollection.setHasFixedSize(true)
            sectionCollection.layoutManager = layoutManager
            // Must follow the assignment above, because it acts on the newly created layout
            // manager.
            sectionCollection.layoutManager?.onRestoreInstanceState(savedLayoutState)
            // Hides any empty-state text left over from an earlier bindEmpty on this recycled
            // holder.
            binding.itemDescription.visibility = View.GONE
        }
    }

    /**
     * Stores the same state as bindItems but does not call super. It posts bindEmpty() so the
     * description replaces the list, and it does nothing when the collection is null.
     */
    override fun bindEmpty(section: SectionModel, savedLayoutState: Parcelable?, initialPosition: Int?) {
        val collection = section.collection
        if (collection != null) {
            this.bindingSection = section
            this.bindingCollection = collection
            this.savedLayoutState = savedLayoutState
            initialPosition?.apply {
                this@SectionViewHolder2.initialPosition = this
            }
            binding.root.post { bindEmpty() }
        }
    }

    /**
     * Detaches the snap controller from the list and drops it, so the next bindItems starts
     * without one.
     */
    override fun clearDisposables() {
        super.clearDisposables()
        snapScrollHelper?.apply {
            detachFromRecyclerView()
        }
        snapScrollHelper = null
    }

    override fun getSectionId(): String = bindingSection.id

    /**
     * Null when no snap controller is attached, which is the case for grid and list.
     */
    override fun getScrollPosition(): Int? = snapScrollHelper?.currentIndex

    /**
     * Returns the list's layout state, to be handed back as savedLayoutState on a later bind. It
     * is null when no layout manager is set.
     */
    override fun getScrollState(): Parcelable? {
        return (binding.descriptionArea as RecyclerView).layoutManager?.onSaveInstanceState()
    }

    /**
     * Runs a frame after bindItems, once the list has laid out: without a saved scroll state, a
     * snapping list is scrolled to the page it was on (initialPosition).
     */
    private fun bindSection() {
        if (savedLayoutState == null) {
            // getOrNull turns a missing controller, or an initialPosition past the last page, into
            // no scroll.
            snapScrollHelper?.positions?.getOrNull(initialPosition)?.let {
                (binding.descriptionArea as RecyclerView).scrollToPosition(it)
            }
        }
    }

    /**
     * Runs a frame after bindEmpty(section, ...): the section keeps its title and shows its
     * description in place of the empty list.
     */
    private fun bindEmpty() {
        // On the next bind with items, bindItems hides itemDescription again.
        binding.readMoreButton.text = bindingSection.title
        binding.descriptionArea.visibility = View.GONE
        binding.itemDescription.text = bindingSection.description
        binding.itemDescription.visibility = View.VISIBLE
    }
}
