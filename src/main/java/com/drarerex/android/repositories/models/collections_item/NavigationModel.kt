/*
 * Converts a tab navigation query entry into a mutable NavigationModel, mapping its images to
 * ImageModels and flattening its polymorphic reference into a NavigationItemModel. The secondary
 * constructor is the entry point from query data and calls the companion helpers in argument
 * order.
 */
package com.drarerex.android.repositories.models.collections_item

import androidx.annotation.Keep
import com.drarerex.android.repositories.TabNavigationQuery.Image
import com.drarerex.android.repositories.TabNavigationQuery.Navigation
import com.drarerex.android.repositories.TabNavigationQuery.Reference
import com.drarerex.android.repositories.models.collections.NavigationItemModel
import com.drarerex.android.repositories.models.properties.ImageModel

@Keep
data class NavigationModel(
    var title: String,
    var images: List<ImageModel>,
    var options: List<String>?,
    val slugAliases: List<String>,
    var reference: NavigationItemModel?
) {
  companion object {
    /**
     * A null list gives an empty list, and null images inside it are skipped rather than mapped.
     */
    private fun toImages(seq: List<Image?>?): List<ImageModel> {
      return seq?.filterNotNull()?.map {
        ImageModel(it)
      } ?: emptyList()
    }

    // The collection reference takes precedence over the page reference
    private fun toReference(reference: Reference?): NavigationItemModel? {
      if (reference == null) {
        return null
      }
      val collectionReference = reference.onOverviewCollection
      val pageReference = reference.onPage
      // With neither a collection nor a page reference, this still returns a NavigationItemModel
      // whose slug, title and typeName are all null, not null itself.
      return NavigationItemModel().apply {
        slug = if (collectionReference != null) {
          collectionReference.slug
        } else {
          pageReference?.slug
        }

        title = if (collectionReference != null) {
          collectionReference.title
        } else {
          pageReference?.title
        }

        // The GraphQL typename is kept only when one of the two known reference kinds matched, so
        // an unrecognised reference type leaves typeName null.
        typeName = if (collectionReference != null || pageReference != null) {
          reference.__typename
        } else {
          null
        }
      }
    }
  }


  /**
   * A missing slugAliases becomes an empty list, while options keeps null so callers can tell
   * absent options from an empty list.
   */
  constructor (model: Navigation) : this(
      title = model.title,
      images = toImages(model.images),
      options = model.options,
      slugAliases = model.slugAliases?.toList() ?: emptyList(),
      reference = toReference(model.reference)
  )
}
