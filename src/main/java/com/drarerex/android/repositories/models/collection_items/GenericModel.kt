/*
 * Describes the common shape of content items such as episodes, clips, stations and podcasts. It
 * exposes shared fields plus hooks that each implementation answers for its own kind. The stream
 * lookups have default bodies that delegate to the MediaUrls helpers, which read only the media
 * list. userPreference is the only mutable property, and updateSchedule and updatePlayout let
 * callers push refreshed data back into an item.
 */
package com.drarerex.android.repositories.models.collection_items

import androidx.annotation.Keep
import com.drarerex.android.repositories.models.properties.ConfigModel
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.MediaModel
import com.drarerex.android.repositories.models.properties.MediaSource
import com.drarerex.android.repositories.models.properties.ScheduleModel
import com.drarerex.android.repositories.models.properties.UserPreferenceModel

@Keep
interface GenericModel {
     val id: String?
     val type: GraphModelType?
     val title: String?
     val slug: String?
     val media: List<MediaModel>
     val configs: List<ConfigModel>
     val images: List<ImageModel>
     var userPreference: UserPreferenceModel?

     // Clip Model
     fun clipDuration(): Int?
     fun clipPublishDate(): String?
     fun clipProgress(): Int?

     // Episode Model
     fun monetization(): String?
     fun schedule(): ScheduleModel?
     fun updateSchedule(newSchedule: ScheduleModel)
     fun playout(): List<PlayoutModel>
     fun isMainStation(titleSlug: String?): Boolean
     fun updatePlayout(newPlayout: List<PlayoutModel>)
     fun isPodcastEpisode(): Boolean

     // Streams
     fun hdStreamURI(): String? = with(MediaUrls) { getHdUrl() }
     /**
      * Brings the MediaUrls extensions into scope so they run against this item. The result is the
      * first URI found in getBestUrl's priority order.
      */
     fun streamURI(): String? = with(MediaUrls) { getBestUrl() }
     fun hasHD(): Boolean = with(MediaUrls) { hasHdMedia() }
     fun hasVideo(): Boolean = with(MediaUrls) { hasVideoMedia() }

     // Live Stations stats
     fun isLiveContent(): Boolean
     fun hasShowMore(): Boolean
     val showMoreSlug: String?
     val showMoreTitle: String?
     fun currentProgress(): Int?
     val externalEmbedReference: ExternalEmbedModel?

     // Helpers for resolving media stream URLs
     object MediaUrls {

          // associate keeps the last entry for each source, so if media lists the same source
          // twice, the later URI wins. Entries with a null source are stored under the null key.
          private fun GenericModel.mediaUrls(): Map<MediaSource?, String?> {
               val mediaList = this.media
               return mediaList.associate { it.source to it.uri }
          }

          // True only when the first HD mount-point entry carries a non-null uri.
          fun GenericModel.hasHdMedia(): Boolean {
               val hdMediaUrl =
                    this.media.firstOrNull { it.source == MediaSource.MOUNT_POINT_HD }?.uri
               return hdMediaUrl != null
          }

          // Any MP4 or HLS video entry counts, whatever its uri.
          fun GenericModel.hasVideoMedia(): Boolean {
               return this.media.any {
                    it.source == MediaSource.VIDEO_MP4 || it.source == MediaSource.VIDEO_HLS
               }
          }

          fun GenericModel.getHdUrl(): String? {
               return this.mediaUrls()[MediaSource.MOUNT_POINT_HD]
          }

          fun GenericModel.getBestUrl(): String? {
               val urls = this.mediaUrls()
               // Sources are tried in this order. For example, media holding AUDIO_AAC and
               // AUDIO_HLS yields the AAC URI, and media with none of these sources yields null.
               val bestPriority = listOf(
                    MediaSource.MOUNT_POINT,
                    MediaSource.AUDIO_MP3,
                    MediaSource.AUDIO_AAC,
                    MediaSource.AUDIO_HLS,
                    MediaSource.AUDIO_WMA
               )

               val bestSource = bestPriority.firstOrNull { urls.containsKey(it) }
               return bestSource?.let { urls[it] }
          }
     }
}
