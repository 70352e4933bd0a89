/*
 * Parses a fixed GraphQL response through the generated TabNavigationQuery adapter and checks how
 * TabNavigationCollectionModel flattens it: null tabs and images are dropped and null lists become
 * empty ones. Further tests confirm that only the inline fragment matching __typename is filled,
 * that each operation id is the SHA-256 hex of its document, and that the three error mappers wrap
 * any cause in an AppXError with their code.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collections.TabNavigationCollectionModel
import com.drarerex.android.repositories.models.properties.ImageType
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.MessageDigest

class TabNavigationQueryTest {

    /**
     * Reads the JSON string through the query's own generated adapter; CustomScalarAdapters.Empty
     * registers no custom scalars.
     */
    private fun parse(data: String): TabNavigationQuery.Data =
        TabNavigationQuery("main").adapter()
            .fromJson(BufferedSourceJsonReader(Buffer().writeUtf8(data)), CustomScalarAdapters.Empty)

    /**
     * Four entries: a full Home tab with a null image, a Podcasts tab with null images and
     * aliases, a null entry, and a tab whose reference is a Podcast.
     */
    private val response = """
        {"collection": {"__typename": "NavigationCollection", "slug": "main", "title": "Main",
          "getNavigations": {"navigations": [
            {"title": "Home", "images": [{"imageType": "logo", "uri": "https://img/home.png"}, null],
             "slugAliases": ["start"], "options": null,
             "reference": {"__typename": "OverviewCollection", "slug": "home", "title": "Home"}},
            {"title": "Podcasts", "images": null, "slugAliases": null, "options": ["x"],
             "reference": {"__typename": "Page", "slug": "podcasts", "title": "Podcasts"}},
            null,
            {"title": "Other", "images": [], "slugAliases": [], "options": [],
             "reference": {"__typename": "Podcast", "slug": "p", "title": "P"}}
          ]}}}
    """.trimIndent()

    @Test
    fun readsTabsThroughTheQueryAdapterIntoTheNavigationModel() {
        val model = TabNavigationCollectionModel(parse(response))

        // The null navigation is dropped, leaving three tabs in order.
        assertEquals(listOf("Home", "Podcasts", "Other"), model.navigations.map { it.title })
        val home = model.navigations[0]
        // The null image is dropped, and "logo" maps to ImageType.LOGO.
        assertEquals(1, home.images.size)
        assertEquals(ImageType.LOGO, home.images[0].type)
        assertEquals("https://img/home.png", home.images[0].url)
        assertEquals(listOf("start"), home.slugAliases)
        assertEquals("home", home.reference?.slug)
        assertEquals("OverviewCollection", home.reference?.typeName)
        assertEquals("podcasts", model.navigations[1].reference?.slug)
        assertEquals("Page", model.navigations[1].reference?.typeName)
        // A null slugAliases list comes back empty.
        assertTrue(model.navigations[1].slugAliases.isEmpty())
    }

    @Test
    fun inlineFragmentsOfOtherTypesStayNull() {
        val data = parse(response)
        // Null navigations are filtered out first, so references[2] belongs to the Other tab.
        val references = data.collection!!.onNavigationCollection!!.getNavigations!!.navigations!!
            .filterNotNull().map { it.reference!! }
        assertNull(references[0].onPage)
        assertEquals("home", references[0].onOverviewCollection?.slug)
        assertNull(references[1].onOverviewCollection)
        assertNull(references[2].onOverviewCollection)
        assertNull(references[2].onPage)
        // A reference that is neither OverviewCollection nor Page gives a model without type name.
        assertNull(TabNavigationCollectionModel(data).navigations[2].reference?.typeName)

        // A collection of another type has no navigation fragment, so the model has no tabs.
        val notNavigation = parse("""{"collection": {"__typename": "OverviewCollection"}}""")
        assertNull(notNavigation.collection!!.onNavigationCollection)
        assertTrue(TabNavigationCollectionModel(notNavigation).navigations.isEmpty())
    }

    @Test
    fun operationIdsAreTheSha256OfTheirDocuments() {
        for (query in listOf(TabNavigationQuery("s"))) {
            // Each digest byte becomes two lower-case hex digits, giving 64 characters for the 32
            // bytes.
            val hash = MessageDigest.getInstance("SHA-256").digest(query.document().toByteArray())
                .joinToString("") { "%02x".format(it) }
            // The operation name is the failure message, so a mismatch shows which query broke.
            assertEquals(query.name(), hash, query.id())
        }
    }

    @Test
    fun errorMappersWrapTheCauseWithTheirCode() {
        val cause = IllegalStateException("offline")
        for ((mapper, code) in listOf(
            ClipErrorMapper to AppXErrorCode.CLIP_REPOSITORY_FAILED,
            CollectionErrorMapper to AppXErrorCode.COLLECTION_REPOSITORY_FAILED,
            PodcastErrorMapper to AppXErrorCode.PODCAST_REPOSITORY_FAILED
        )) {
            // The cause's message, "offline", must survive into the AppXError alongside the
            // mapper's code.
            mapper.apply(cause).test().assertError { it is AppXError && it.code == code && it.message == "offline" }
        }
    }
}
