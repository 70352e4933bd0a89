/*
 * Shows a list of sections, binding each row to a SectionViewHolder either as empty or with its
 * collection items, and gives every row after the first a 24dp top offset. When a row is recycled,
 * its scroll state and position are saved by section id. They are handed back on the next bind of
 * that id, so a section keeps its inner scroll after leaving the screen.
 */
package com.drarerex.android.radio10gold.view.adapters.overview

import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.databinding.PodcastPageEpisodeItemBinding
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.repositories.models.collection_items.SectionModel

import com.drarerex.android.radio10gold.R

class SectionAdapter(
    private val sections: ArrayList<SectionModel>,
    private val viewListener: CollectionItemListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Always true, so position 0 gets a zero top offset.
     */
    private val zeroFirstOffset: Boolean = true

    /**
     * Keyed by section id, written in onViewRecycled and read on bind; a null id is a valid key,
     * so all sections without an id share one entry.
     */
    private val parcelableStates: MutableMap<String?, Parcelable?> = LinkedHashMap()
    private val integerStates: MutableMap<String?, Int?> = LinkedHashMap()

    init {

        val viewProvider =
            (AppXApp.appComponent as AppComponentImpl).viewProvider

        viewProvider.get()
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    /**
     * Type 1 when the section's collection has at least one item; a null collection, null items or
     * an empty list give 3, which onBindViewHolder sends to bindEmpty.
     */
    override fun getItemViewType(position: Int): Int {
        val items = sections[position].collection?.items
        if (items != null && items.isNotEmpty()) return 1
        else return 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.section_layout, parent, false)
        val binding = PodcastPageEpisodeItemBinding.bind(view)
        return SectionViewHolder2(binding, viewListener)
    }

    /**
     * Holders from onCreateViewHolder must extend SectionViewHolder, or the cast below throws.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (viewHolder as SectionViewHolder).run {
            if (this.itemViewType == 3) {
                bindEmpty(
                    sections[position],
                    parcelableStates[sections[position].id],
                    integerStates[sections[position].id]
                )
            } else {
                bindItems(
                    sections[position],
                    parcelableStates[sections[position].id],
                    integerStates[sections[position].id]
                )
            }

            if (this.itemViewType == 0) {
                setTopOffset(null)
            } else {
                if (position == 0 && zeroFirstOffset) setTopOffset(0)
                else {
                    // 24dp spacing above every section except the first
                    val dpValue = 24.0f

                    val metrics = itemView.context?.resources?.displayMetrics

                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; at density 2.625, 24dp gives 63.0px,
                    // and toInt drops any fraction.
                    val resultInPixels = TypedValue.applyDimension(1, dpValue, metrics)
                    val int = resultInPixels.toInt()
                    setTopOffset(int)
                }
            }

        }
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder as SectionViewHolder)

        val sectionHolder = viewHolder as SectionViewHolder
        // State is saved before clearDisposables, under the id the holder last bound, so a later
        // bind of that section in any holder gets it back.
        val sectionId = sectionHolder.getSectionId()
        parcelableStates[sectionId] = sectionHolder.getScrollState()
        integerStates[sectionHolder.getSectionId()] = sectionHolder.getScrollPosition()

        val recycledHolder = viewHolder as SectionViewHolder
        recycledHolder.clearDisposables()
    }

}
