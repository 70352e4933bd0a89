/*
 * Exercises PlayerAdapter2 under Robolectric by creating and binding its view holders by hand in a
 * themed RecyclerView parent, then reading the bound views and clicking them. One recording
 * listener turns the callbacks it handles into strings in calls, so each test can assert which
 * callbacks fired and in what order. Tests that bind set AppXApp.remoteConfig first, and tearDown
 * clears the instance so no test sees another's config. The second test connects a device through
 * the connect manager after binding, and the third clicks through ActionClickListener rather than
 * a bound view.
 */
package com.drarerex.android.radio10gold.view.adapters.player

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.FixedDevice
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.utils.extensions.ActionClickListener
import com.drarerex.android.radio10gold.view.adapters.player.interfaces.PlayerItemListener
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigEntryModel
import com.drarerex.android.repositories.models.properties.ConfigModel
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The expanded player's pager: one page per item of the active collection. */
@RunWith(RobolectricTestRunner::class)
class PlayerAdapter2Test {

    /**
     * The activity is wrapped in the app theme so layouts inflated by the adapter can resolve its
     * theme attributes; setup() first takes the activity through its created and resumed states.
     */
    private val context = ContextThemeWrapper(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), R.style.Theme_AppX)
    /**
     * onCreateViewHolder needs a parent to inflate into, and a RecyclerView without a layout
     * manager cannot generate layout params for the inflated item views.
     */
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val calls = mutableListOf<String>()
    /**
     * Only the podcast, watch and cover callbacks are recorded; clip and show clicks do nothing
     * here, so they never appear in calls.
     */
    private val listener = object : PlayerItemListener {
        override fun onClipClick(clipModel: ClipModel) {}
        override fun onShowClick(showModel: ShowModel) {}
        override fun onPodcastClick(page: String?, slug: String?, id: String?) { calls += "$page $slug $id" }
        override fun onKijkClicked(model: GenericModel) { calls += "kijk ${model.id}" }
        override fun onCoverClicked(model: GenericModel) { calls += "cover ${model.id}" }
    }
    /**
     * The brand page test expects this BRANDSLUG value as the slug and the station's title as the
     * id.
     */
    private val station = StationModel("s1", null, "Radio 10", null, "radio-10", emptyList(), emptyList(),
        listOf(ConfigModel(entries = listOf(ConfigEntryModel(key = ConfigEntryKey.BRANDSLUG, value = "radio-10-brand")))),
        null, externalEmbedReference = null)
    private val episode = ClipModel("c1", null, "Episode", "episode", emptyList(), emptyList(),
        durationSeconds = 60, publishDate = null, progress = null, description = null, descriptionMarkdown = null,
        parentTitle = "Podcast", parentSlug = "podcast", parentConfigs = emptyList(), parentUserPreference = null,
        externalEmbeds = ExternalEmbedModel("e1", "kijk"))

    /**
     * Position 0 is the station and position 1 the episode. The cover width asserted later, 1000,
     * equals the 1080 passed here less the 80 after it.
     */
    private fun adapter() = PlayerAdapter2(arrayListOf(station, episode), listener, 1080, 80, 8f, AppXConnectManager(context))

    @After
    fun tearDown() {
        AppXApp.remoteConfigInstance = null
    }

    @Test
    fun thePagerBindsAStationPageWithItsOnAirShowAndAnEpisodePageWithItsWatchButton() {
        AppXApp.remoteConfig = NavigationEvent(FirebaseRemoteConfig.getInstance())
        val adapter = adapter().apply { collectionType = CollectionType.PODCASTCOLLECTION }
        // Keyed by the station's id s1, this schedule is what the station page shows as its on-air
        // show; its start and end are expected to render as 14:00 - 16:00.
        adapter.embedReferencesById["s1"] = ScheduleModel("sc1", "2024-05-01T14:00:00", "2024-05-01T16:00:00",
            ShowModel("sh1", null, "Ochtendshow", null, emptyList(), emptyList(), emptyList(), null,
                null, null, null, null, stationSlug = null, stationTitle = null, externalEmbed = null))
        // Each holder is created with its own position's view type, so the casts below rely on
        // position 0 giving a station page and position 1 an episode page.
        val pages = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }

        val stationPage = pages[0] as PlayerAdapter2.StationViewHolder
        assertEquals("Ochtendshow", stationPage.binding.expandedShowTitle.text.toString())
        assertEquals("14:00 - 16:00", stationPage.binding.expandedTimeIndicator.text.toString())
        assertEquals(1000, stationPage.binding.expandedStationCoverImage.layoutParams.width)

        val episodePage = pages[1] as PlayerAdapter2.EpisodeViewHolder
        val watch = episodePage.binding.btnWatchEpisode
        assertEquals(View.VISIBLE, watch.visibility)
        assertEquals(context.getString(R.string.kijk_play), watch.text.toString())
        // The three clicks run in this order, so the expected list follows the same order.
        watch.performClick()
        episodePage.binding.expandedCoverImage.performClick()
        stationPage.binding.expandedStationCoverImage.performClick()
        assertEquals(listOf("kijk c1", "cover c1", "cover s1"), calls)
    }

    /** A page bound again for a clip without an embed keeps its watch button hidden when a device connects. */
    @Test
    fun aReboundEpisodePageKeepsItsWatchButtonHiddenWhenADeviceConnects() {
        AppXApp.remoteConfig = NavigationEvent(FirebaseRemoteConfig.getInstance())
        val connect = AppXConnectManager(context)
        // The second item is the same episode under id c2, without an embed.
        val adapter = PlayerAdapter2(arrayListOf(episode, episode.copy(id = "c2", externalEmbeds = null)), listener, 1080, 80, 8f, connect)
        val page = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as PlayerAdapter2.EpisodeViewHolder
        // One holder is bound to position 0 and then rebound to position 1, as a recycled page
        // would be; the test checks that nothing left from the first bind makes the watch button
        // visible once a device connects.
        adapter.onBindViewHolder(page, 0)
        adapter.onBindViewHolder(page, 1)

        val speaker = FixedDevice(AppXConnectDeviceType.HEOS).apply { name = "Woonkamer" }
        // The device's listener is called directly after connecting, and idling the main looper
        // runs any work the connection posted before the button is read.
        connect.connectDevice(speaker)
        speaker.deviceListener!!.onDeviceConnected(speaker)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, page.binding.btnWatchEpisode.visibility)
    }

    @Test
    fun theBrandPageActionOpensTheStationsBrandPage() {
        // Action code 1 on the station is clicked through ActionClickListener with a plain view.
        // onPodcastClick is expected to receive brandPage, the brand slug and the station's title,
        // recorded separated by spaces.
        ActionClickListener(1, adapter(), station).onClick(View(context))
        assertEquals(listOf("brandPage radio-10-brand Radio 10"), calls)
    }
}
