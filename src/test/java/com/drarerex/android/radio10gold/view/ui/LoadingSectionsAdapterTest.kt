/*
 * Binds the single placeholder row of LoadingSectionsAdapter and checks that its square tiles and
 * its title bars are sized from the screen width.
 */
package com.drarerex.android.radio10gold.view.ui

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingSectionsAdapterTest {
    @Test
    fun placeholderIsOneRowOfThirteenTilesAThirdOfTheWidthWideUnderThreeTitles() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(ContextThemeWrapper(activity, R.style.Theme_AppX))
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = LoadingSectionsAdapter(activity, activity)
        list.adapter = adapter
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 0)

        val res = activity.resources
        // The tile edge is the width minus the large_60 margin, split in three and truncated: a
        // 1080 px width less 60 px gives 340.
        val tileSize = ((res.displayMetrics.widthPixels - res.getDimension(R.dimen.large_60)) / 3).toInt()
        assertEquals(1, adapter.itemCount)
        val b = holder.viewBinding
        // Tiles 1, 5, 9 and 13 sample the row from first to last.
        listOf(b.tileView1, b.tileView5, b.tileView9, b.tileView13).forEach {
            assertEquals(tileSize, it.root.layoutParams.height)
        }
        // Titles span two tiles plus the medium_10 gap, taken at three quarters and truncated: (10
        // + 680) × 0.75 = 517.5 gives 517.
        val titleWidth = ((res.getDimension(R.dimen.medium_10) + tileSize * 2) * 0.75).toInt()
        listOf(b.titleView1, b.titleView2, b.titleView3).forEach { assertEquals(titleWidth, it.layoutParams.width) }
    }
}
