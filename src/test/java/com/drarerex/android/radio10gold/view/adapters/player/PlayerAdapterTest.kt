/*
 * Binds PlayerAdapter rows into a real RecyclerView parent inside a Robolectric activity and reads
 * the resulting text and image views. playout builds PlayoutModel entries in which the track, item
 * and cover can each be left out. bind creates one holder for a position and binds it. Together
 * the tests show three rules: the first entry is dropped when it has no item, entries without a
 * track are skipped, and an item on the first entry keeps positions one to one with the list.
 */
package com.drarerex.android.radio10gold.view.adapters.player

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.di.GlideRequestManager
import com.drarerex.android.repositories.models.collection_items.PlayoutItem
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.repositories.models.properties.TrackModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The expanded player's list of recently played tracks. */
@RunWith(RobolectricTestRunner::class)
class PlayerAdapterTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * onCreateViewHolder inflates rows into this parent, and a RecyclerView needs a layout manager
     * to generate layout params for them.
     */
    private val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }

    /**
     * A null title gives a model with no track. A cover adds one image, otherwise the image list
     * is empty. The artist is built from the id, so entry c shows Artist c.
     */
    private fun playout(id: String, title: String?, item: PlayoutItem? = null, cover: String? = null) = PlayoutModel(
        id,
        title?.let { TrackModel(id, "Artist $id", it, listOfNotNull(cover?.let { url -> ImageModel(id, ImageType.IMAGE, url) })) },
        "2024-05-01T14:05:00",
        item,
        "track"
    )

    /**
     * View type 0 is passed for every row.
     */
    private fun bind(adapter: PlayerAdapter, position: Int): RecyclerView.ViewHolder =
        adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }

    @Test
    fun rowsShowTheTracksPlayedBeforeTheCurrentOne() {
        // The current track (first, without an item) is left out; untracked entries are skipped.
        val adapter = PlayerAdapter().apply {
            items = listOf(playout("a", "Now"), playout("b", null), playout("c", "Before"), playout("d", "Earlier"))
        }
        // Four entries give two rows: a is dropped as the current one and b has no track, leaving
        // c and d.
        assertEquals(2, adapter.itemCount)

        val row = bind(adapter, 0).itemView
        assertEquals("Before", row.findViewById<TextView>(R.id.playoutTrackTitle)!!.text.toString())
        assertEquals("Artist c", row.findViewById<TextView>(R.id.playoutTrackArtistName)!!.text.toString())
        // Only the clock part of the fixed airing time is shown.
        assertEquals("14:05", row.findViewById<TextView>(R.id.playoutTrackBroadcastAiringTime)!!.text.toString())
    }

    @Test
    fun aCoverIsLoadedThroughTheAppsGlideRequestsAndAMissingOneShowsTheLogo() {
        // Fails unless Glide.with returns the app's GlideRequestManager type, so the rows' image
        // requests go through that class.
        assertTrue(Glide.with(activity) is GlideRequestManager)
        val adapter = PlayerAdapter().apply {
            items = listOf(
                playout("a", "Now", PlayoutItem("Show")),
                playout("b", "Before", cover = "http://127.0.0.1:9/cover.jpg"),
                playout("c", "Earlier")
            )
        }
        // The first entry has an item, so positions are not shifted.
        val first = bind(adapter, 0).itemView
        assertEquals("Now", first.findViewById<TextView>(R.id.playoutTrackTitle)!!.text.toString())
        // Entry a has no cover, so a non-null drawable here shows the logo was set in its place.
        assertNotNull(first.findViewById<ImageView>(R.id.playoutTrackCover)!!.drawable)
        // Position 1 binds entry b, confirming no offset when the first entry has an item.
        assertEquals("Before", bind(adapter, 1).itemView.findViewById<TextView>(R.id.playoutTrackTitle)!!.text.toString())
    }
}
