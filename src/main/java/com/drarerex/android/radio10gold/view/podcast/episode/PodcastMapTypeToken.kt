/*
 * Gson type token capturing a HashMap from String to nullable PodcastModel, so that generic type
 * can be deserialized.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import com.google.gson.reflect.TypeToken
import com.drarerex.android.repositories.models.collection_items.PodcastModel

internal class PodcastMapTypeToken : TypeToken<HashMap<String, PodcastModel?>>()
