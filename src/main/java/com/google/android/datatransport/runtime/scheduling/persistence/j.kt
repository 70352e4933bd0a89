/*
 * Gathers small callback implementations for several libraries into one class. Most interface
 * methods forward to a single static helper, while apply, b, createProgressiveMediaExtractor and e
 * branch on the constructor argument d. The only state is d, which is fixed at construction, so an
 * instance always takes the same branch in a given method. Each method reads d differently: apply
 * uses 0, 1 and 2, b uses 10 and 11, the extractor factory uses 5, and e uses 0 and 1; every other
 * value falls to the last branch.
 */
package com.google.android.datatransport.runtime.scheduling.persistence

import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.content.Context
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.util.Consumer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.protobuf.CodedOutputStream
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import java.io.IOException

/**
 * Implements several small callbacks in one class; [d] selects the behaviour of the methods that
 * serve more than one purpose.
 */
class j(@JvmField val d: Int) : s.a<Any?, Any?>, Consumer<Any?>, Bundleable.Creator<Bundleable>,
  ChunkExtractor.Factory, CacheKeyFactory, com.google.firebase.platforminfo.f.a,
  com.google.firebase.components.g, com.google.firebase.crashlytics.internal.model.serialization.a.a_2,
  Continuation<Any?, Any?>, com.google.android.datatransport.f<Any?, Any?>,
  NotificationManager.NotificationChannelIdProvider, com.google.firebase.components.f {

  /**
   * The task is never read, so the result is -1 whatever the task produced.
   */
  override fun then(task: Task<Any?>): Any? {
    com.google.firebase.messaging.l.c
    return -1
  }

  override fun apply(data: Any?): Any? {
    return when (d) {
      0 -> {
        // For d 0 this branch always throws, keeping the incoming Throwable as the cause; any
        // other data type fails the cast with ClassCastException instead.
        val cause = data as Throwable
        throw SynchronizationException("Timed out while trying to acquire the lock.", cause)
      }
      1 -> {
        // moveToNext advances the cursor, so a fresh cursor yields column 0 of its first row, and
        // an empty result gives null rather than an exception.
        data as Cursor
        if (data.moveToNext()) data.getLong(0) else null
      }
      2 -> {
        data as Cursor
        // Counts rows without moving the cursor, so zero rows gives false.
        data.getCount() > 0
      }
      else -> {
        // Every d other than 0, 1 and 2 lands here, so the data must then be this message type.
        val message = data as com.google.firebase.perf.v1.g
        try {
          val size = message.i(null)
          // The array length is taken exactly from i(null), and nothing resizes it afterwards.
          val serialized: ByteArray = ByteArray(size)
          CodedOutputStream.b
          val codedOutputStream = CodedOutputStream.a(serialized, size)
          message.h(codedOutputStream)
          // Any nonzero result from V() raises IllegalStateException instead of returning the
          // array.
          if (codedOutputStream.V() != 0) {
            throw IllegalStateException("Did not write as much data as expected.")
          }

          serialized
        } catch (exception: IOException) {
          // The checked IOException is rethrown unchecked, with the original kept as its cause.
          throw RuntimeException(message.o("byte array"), exception)
        }

      }
    }
  }

  override fun buildCacheKey(dataSpec: DataSpec): String {
    return CacheKeyFactory.d(dataSpec)
  }

  override fun c(context: Context): String {
    val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
    // A null installer package name maps to an empty string, so callers never receive null.
    return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
  }

  override fun accept(listener: Any?) {
    val listener2 = listener as DrmSessionEventListener.EventDispatcher
    listener2.drmKeysRemoved()
  }

  @Throws(IOException::class)
  override fun b(reader: JsonReader): Any? {
    return when (d) {
      10 -> {
        com.google.firebase.crashlytics.internal.model.serialization.a.a_4
        var libraryName: String? = null
        var buildId: String? = null
        var arch: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.nextName()) {
            "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
            "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
            "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
            else -> reader.skipValue()
          }
        }
        reader.endObject()

        // Each absent field is appended with a leading space in the order arch, libraryName,
        // buildId; JSON holding only libraryName yields "Missing required properties: arch
        // buildId".
        var missing = ""
        if (arch == null) {
          missing += " arch"
        }
        if (libraryName == null) {
          missing += " libraryName"
        }
        if (buildId == null) {
          missing += " buildId"
        }
        if (!missing.isEmpty()) {
          throw IllegalStateException("Missing required properties:$missing")
        }
        // The arguments go in the order arch, libraryName, buildId, not the order the fields were
        // read.
        com.google.firebase.crashlytics.internal.model.d(arch, libraryName, buildId)
      }
      11 -> {
        com.google.firebase.crashlytics.internal.model.serialization.a.a_4
        var filename: String? = null
        var contentsBytes: ByteArray? = null

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.nextName()) {
            "filename" -> filename = reader.nextString() ?: throw NullPointerException("Null filename")
            "contents" -> {
              // Contents are expected as Base64 with no line wrapping, and input that is not valid
              // Base64 makes decode throw.
              val decoded = Base64.decode(reader.nextString(), Base64.NO_WRAP);
              contentsBytes = decoded ?: throw NullPointerException("Null contents")
            }
            else -> reader.skipValue()
          }
        }
        reader.endObject()

        var missing = ""
        if (filename == null) {
          missing += " filename"
        }
        if (contentsBytes == null) {
          missing += " contents"
        }
        // For example, an object with contents but no filename fails with "Missing required
        // properties: filename".
        if (!missing.isEmpty()) {
          throw IllegalStateException("Missing required properties:$missing")
        }
        com.google.firebase.crashlytics.internal.model.g(filename, contentsBytes)
      }
      else -> {
        // Any d other than 10 or 11 hands the whole read to the static a(reader).
        com.google.firebase.crashlytics.internal.model.serialization.a.a(reader)
      }
    }
  }

  override fun fromBundle(bundle: Bundle): Bundleable? {
    return TrackGroup.a(bundle)
  }

  override fun getNotificationChannelId(context: Context, message: NotificationMessage): String {
    // The message is not consulted, so every message gets the same channel id.
    return NotificationManager.createDefaultNotificationChannel(context)
  }

  override fun createProgressiveMediaExtractor(
    primaryTrackType: Int,
    representationFormat: Format?,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format>?,
    playerEmsgTrackOutput: TrackOutput?,
    playerId: PlayerId?
  ): ChunkExtractor? {
    // Only d 5 selects the bundled extractor, and every other value gets the MediaParser one; all
    // six arguments pass through unchanged.
    return when (d) {
      5 -> {
        BundledChunkExtractor.a(
          primaryTrackType,
          representationFormat,
          enableEventMessageTrack,
          closedCaptionFormats,
          playerEmsgTrackOutput,
          playerId
        )
      }
      else -> {
        MediaParserChunkExtractor.a(
          primaryTrackType,
          representationFormat,
          enableEventMessageTrack,
          closedCaptionFormats,
          playerEmsgTrackOutput,
          playerId
        )
      }
    }
  }

  override fun a(registrar: ComponentRegistrar): List<*> {
    // The registrar's component list is returned as is.
    return registrar.components
  }

  override fun e(container: com.google.firebase.components.s): Any? {
    // d 0 and 1 select the transport and performance registrars; every other value goes to the
    // sessions registrar.
    return when (d) {
      0 -> TransportRegistrar.c(container)
      1 -> FirebasePerfRegistrar.a(container)
      else -> FirebaseSessionsRegistrar.a(container)
    }
  }
}
