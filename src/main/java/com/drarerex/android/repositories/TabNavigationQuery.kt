/*
 * Describes the TabNavigation GraphQL operation for the Apollo client: the query text, its fixed
 * operation id, how the slug variable is written, and the adapter used to read the response. A
 * caller builds it with a slug. Apollo writes that slug through serializeVariables, and
 * CollectionAdapter reads the result into the nested Data classes below, whose nullability follows
 * the query's selections.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.drarerex.android.repositories.adapter.CollectionAdapter

data class TabNavigationQuery(
  val slug: String
) : Query<TabNavigationQuery.Data> {

  /**
   * The navigation list is requested with limit: 5, and the reference fields are selected per
   * concrete type, either OverviewCollection or Page.
   */
  override fun document() = "query TabNavigation(\$slug: String!) { collection(slug: \$slug) { __typename ... on NavigationCollection { slug title getNavigations(limit: 5) { navigations { title images { imageType uri } slugAliases options reference { __typename ... on OverviewCollection { slug title } ... on Page { slug title } } } } } } }"

  override fun adapter(): Adapter<TabNavigationQuery.Data> = CollectionAdapter.obj()

  override fun rootField() = com.apollographql.apollo3.api.CompiledField.Builder("data", com.apollographql.apollo3.api.ObjectType.Builder("Query").build()).build()

  override fun id() : String = "a40f149a1a19f13ca87a41bbdbf0097543e28cb58cde22cb8d709b01839c6a97"

  override fun name(): String {
    return "TabNavigation"
  }

  /**
   * Writes the variables as a single "slug" string entry, for example {"slug": "news"}.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, slug)
  }

  data class Data(
    val collection: Collection?
  ) : Query.Data

  /**
   * onNavigationCollection holds the fields that the document selects only for a
   * NavigationCollection, and __typename names the actual type.
   */
  data class Collection(
    val __typename: String,
    val onNavigationCollection: OnNavigationCollection?
  )

  data class OnNavigationCollection(
    val slug: String,
    val title: String,
    val getNavigations: GetNavigations?
  )

  data class GetNavigations(
    val navigations: List<Navigation?>?
  )

  data class Navigation(
    val title: String,
    val images: List<Image?>?,
    val slugAliases: List<String>?,
    val options: List<String>?,
    val reference: Reference?
  )

  data class Image(
    val imageType: String,
    val uri: String
  )

  data class Reference(
    val __typename: String,
    val onOverviewCollection: OnOverviewCollection?,
    val onPage: OnPage?
  )

  data class OnOverviewCollection(
    val slug: String,
    val title: String
  )

  data class OnPage(
    val slug: String,
    val title: String
  )
}
