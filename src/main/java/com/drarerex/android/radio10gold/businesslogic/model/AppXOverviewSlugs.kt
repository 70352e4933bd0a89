/*
 * Maps nine snake_case JSON keys to camelCase slug properties, such as search_radio to searchRadio
 * and mijn_juke_podcasts to myJukePodcasts.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so an object that lacks any or all of these keys
 * still decodes; an empty JSON object, for example, yields nine empty slugs.
 */
@Serializable
data class AppXOverviewSlugs(
    @SerialName("radio_plus")
    val radioPlus: String = "",
    @SerialName("non_stop")
    val nonStop: String = "",
    @SerialName("search_radio")
    val searchRadio: String = "",
    @SerialName("search_genres")
    val searchGenres: String = "",
    @SerialName("search_podcasts")
    val searchPodcasts: String = "",
    @SerialName("search_results")
    val searchResults: String = "",
    @SerialName("podcasts")
    val podcasts: String = "",
    @SerialName("mijn_juke_radiozenders")
    val myJukeRadioStations: String = "",
    @SerialName("mijn_juke_podcasts")
    val myJukePodcasts: String = "",
)
