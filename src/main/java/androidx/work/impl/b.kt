/*
 * Gathers unrelated callbacks in one class: a Room migration step that fills period_count and
 * last_enqueue_time on periodic workspec rows, a cache-size measure, thread-pool executor
 * builders, and file-path helpers that return a path unchanged or joined. The companion object
 * holds static helpers that merge a second UI property object into a first, field by field. Each
 * field goes through b and is written back into the first object only when the result is non-null
 * and a.k accepts it. The remaining helpers read consent JSON (ids, labels, custom preferences,
 * topics with nested options) into the DataModels.c holder passed in.
 */
package androidx.work.impl

import android.content.ContentValues

import com.google.android.gms.common.internal.zas
import com.google.android.gms.internal.base.zaq
import com.google.android.gms.internal.cast.zzsk
import com.google.android.gms.internal.cast.zzsn
import com.google.android.gms.internal.gtm.zzuw
import com.google.android.gms.internal.measurement.zzch
import com.google.android.gms.internal.measurement.zzcj
import com.google.android.gms.internal.measurement.zzka
import com.google.android.gms.tagmanager.s1
import com.google.android.gms.tagmanager.zzs
import com.drarerex.android.radio10gold.di.WidgetProperties

import java.io.File

import org.json.JSONException

class b : androidx.room.migration.a, zas, zaq, zzsk, zzsn, zzch, zzka, zzs {
    /**
     * Runs two statements in a fixed order. First, rows already enqueued (nonzero
     * last_enqueue_time) with a nonzero interval_duration get period_count 1. Then periodic rows
     * never enqueued get the current time. If the order were swapped, the second statement would
     * give those rows a nonzero last_enqueue_time, and the first would then set their period_count
     * too.
     */
    override fun e(db: androidx.sqlite.db.framework.c) {
        db.w("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
        // Capacity 1 because only last_enqueue_time is written.
        val values = ContentValues(1)
        values.put("last_enqueue_time", System.currentTimeMillis())
        // The WHERE clause has no placeholders, so the bind-argument array is empty.
        db.c("WorkSpec", 3, values, "last_enqueue_time = 0 AND interval_duration <> 0 ", arrayOf<Any>())
    }

    // Size of a cache entry: key length plus the sizes of the stored values.
    override fun sizeOf(key: Any?, value: Any?): Int {
        // Both casts throw if the key is not a String or the value is not an s1.
        val name = key as String
        val entry = value as s1
        val length = name.length
        val entrySize = entry.a.a.zzse()
        // entry.b may be null, and then it adds nothing to the total.
        val extra: zzuw? = entry.b
        // Example: a 5-character key with entry.a.a.zzse() of 100 and entry.b.zzse() of 20 gives
        // 125; with a null entry.b the result is 105.
        return entrySize + (if (extra == null) 0 else extra.zzse()) + length
    }

    /**
     * Builds a fixed-size pool: core and maximum are both poolSize, idle threads are kept for 60
     * seconds, and the LinkedBlockingQueue is unbounded, so extra tasks wait in the queue rather
     * than starting threads beyond poolSize.
     */
    override fun zac(poolSize: Int, factory: java.util.concurrent.ThreadFactory, limit: Int): java.util.concurrent.ExecutorService {
        val executor = java.util.concurrent.ThreadPoolExecutor(
            poolSize, poolSize, 60L, java.util.concurrent.TimeUnit.SECONDS,
            java.util.concurrent.LinkedBlockingQueue(), factory
        )
        // Lets core threads exit after 60 idle seconds as well, so an idle pool can shrink to zero
        // threads.
        executor.allowCoreThreadTimeOut(true)
        // The unconfigurable wrapper hides the ThreadPoolExecutor, so callers cannot cast it back
        // and change its size or timeout.
        return java.util.concurrent.Executors.unconfigurableExecutorService(executor)
    }

    override fun zab(poolSize: Int, limit: Int): java.util.concurrent.ExecutorService {
        // Delegates to zac with four threads and the default thread factory.
        return zac(4, java.util.concurrent.Executors.defaultThreadFactory(), 2)
    }

    override fun zaa(factory: java.util.concurrent.ThreadFactory, poolSize: Int): java.util.concurrent.ExecutorService {
        // A pool of one thread with a FIFO queue, so tasks run one at a time in submission order,
        // on threads from the caller's factory.
        return zac(1, factory, 1)
    }

    /**
     * Returns the path as given; a null path comes back as null.
     */
    override fun zza(path: String?, options: com.google.android.gms.internal.measurement.zzcj?): String? {
        return path
    }

    override fun zza(path: String?): String? {
        val options = com.google.android.gms.internal.measurement.zzcj.zza
        return path
    }

    override fun zza(directory: java.io.File?, fileName: String?): String? {
        // Delegates to the three-argument overload, passing zzcj.zza as options.
        return zza(directory, fileName, zzcj.zza)
    }

    override fun zza(directory: java.io.File?, fileName: String?, options: com.google.android.gms.internal.measurement.zzcj?): String? {
        // java.io.File joins the two parts with the platform separator; a null directory yields
        // the file name alone, while a null fileName throws NullPointerException.
        return File(directory, fileName).path
    }

    companion object {
        /**
         * Mutable static slot for a b instance, exposed to Java as the plain field b.d.
         */
        @JvmField
        var d: b? = null

        /**
         * Merges optoutField into purpleField for fields e, b, d and c and for the b of the nested
         * UIProperty.e in g. A field changes only when a.k rejects purpleField's value and accepts
         * optoutField's. For example, if a.k rejects purpleField.e and accepts optoutField.e,
         * purpleField.e takes optoutField's value; if a.k rejects both, purpleField keeps its own.
         */
        @JvmStatic
        fun c(purpleField: androidx.core.provider.f, optoutField: androidx.core.provider.f) {
            val labelText = b(
                purpleField.e, optoutField.e
            )
            if (labelText != null && !com.lansano.otpublishers.headless.Internal.a.k(labelText)) {
                purpleField.e = labelText
            }

            val bgColor = b(
                purpleField.b, optoutField.b
            )
            if (bgColor != null && !com.lansano.otpublishers.headless.Internal.a.k(bgColor)) {
                purpleField.b = bgColor
            }

            val iconTappable = b(
                purpleField.d, optoutField.d
            )
            if (iconTappable != null && !com.lansano.otpublishers.headless.Internal.a.k(iconTappable)) {
                purpleField.d = iconTappable
            }

            val buttonColor = b(
                purpleField.c, optoutField.c
            )
            if (buttonColor != null && !com.lansano.otpublishers.headless.Internal.a.k(buttonColor)) {
                purpleField.c = buttonColor
            }

            // Both g values must be UIProperty.e; a null or any other type makes the cast throw.
            val purpleText = purpleField.g as com.lansano.otpublishers.headless.UI.UIProperty.e
            val optoutText = optoutField.g as com.lansano.otpublishers.headless.UI.UIProperty.e
            val textColor = b(
                purpleText.b, optoutText.b
            )
            if (textColor != null && !com.lansano.otpublishers.headless.Internal.a.k(textColor)) {
                purpleText.b = textColor
            }
            // The as-cast does not copy, so this stores back the same object that was changed in
            // place just above.
            purpleField.g = purpleText
        }

        /**
         * Applies the same merge to the a_4 part of two frames: fields b and c, then the b of
         * a_4.g cast to UIProperty.e. frameB is only read.
         */
        @JvmStatic
        fun i(frameA: com.lansano.otpublishers.headless.UI.UIProperty.f, frameB: com.lansano.otpublishers.headless.UI.UIProperty.f) {
            val fontName = b(
                frameA.a_4.b, frameB.a_4.b
            )
            if (fontName != null && !com.lansano.otpublishers.headless.Internal.a.k(fontName)) {
                frameA.a_4.b = fontName
            }
            val textColor = b(
                frameA.a_4.c, frameB.a_4.c
            )
            if (textColor != null && !com.lansano.otpublishers.headless.Internal.a.k(textColor)) {
                frameA.a_4.c = textColor
            }
            val textA = frameA.a_4.g as com.lansano.otpublishers.headless.UI.UIProperty.e
            val textB = frameB.a_4.g as com.lansano.otpublishers.headless.UI.UIProperty.e
            val fontSize = b(
                textA.b, textB.b
            )
            if (fontSize != null && !com.lansano.otpublishers.headless.Internal.a.k(fontSize)) {
                textA.b = fontSize
            }
            frameA.a_4.g = textA
        }

        /**
         * Merges groupB into groupA for f, b and the c() value, copies n, then merges the b of the
         * nested a object.
         */
        @JvmStatic
        fun h(groupA: com.lansano.otpublishers.headless.UI.UIProperty.c, groupB: com.lansano.otpublishers.headless.UI.UIProperty.c) {
            val textColor = b(
                groupA.f, groupB.f
            )
            if (textColor != null && !com.lansano.otpublishers.headless.Internal.a.k(textColor)) {
                groupA.f = textColor
            }
            val fontName = b(
                groupA.b, groupB.b
            )
            if (fontName != null && !com.lansano.otpublishers.headless.Internal.a.k(fontName)) {
                groupA.b = fontName
            }
            // The value is read through c() on both groups but written to groupA's c field.
            val backgroundColor = b(
                groupA.c(), groupB.c()
            )
            if (backgroundColor != null && !com.lansano.otpublishers.headless.Internal.a.k(backgroundColor)) {
                groupA.c = backgroundColor
            }
            // Unlike the other fields, n is copied unconditionally, even when groupB's value would
            // fail a.k.
            groupA.n = groupB.n

            val linkA = groupA.a
            val linkB = groupB.a
            val fontSize = b(
                linkA.b, linkB.b
            )
            if (fontSize != null && !com.lansano.otpublishers.headless.Internal.a.k(fontSize)) {
                linkA.b = fontSize
            }
            groupA.a = linkA
        }

        /**
         * Merges fields c, f, d, b and a in turn; each field is handled on its own, so the order
         * does not change the result.
         */
        @JvmStatic
        fun g(first: com.lansano.otpublishers.headless.UI.UIProperty.a, second: com.lansano.otpublishers.headless.UI.UIProperty.a) {
            val mergedC = b(first.c, second.c)
            if (mergedC != null && !com.lansano.otpublishers.headless.Internal.a.k(mergedC)) {
                first.c = mergedC
            }
            val mergedF = b(first.f, second.f)
            if (mergedF != null && !com.lansano.otpublishers.headless.Internal.a.k(mergedF)) {
                first.f = mergedF
            }
            val mergedD = b(first.d, second.d)
            if (mergedD != null && !com.lansano.otpublishers.headless.Internal.a.k(mergedD)) {
                first.d = mergedD
            }
            val mergedB = b(first.b, second.b)
            if (mergedB != null && !com.lansano.otpublishers.headless.Internal.a.k(mergedB)) {
                first.b = mergedB
            }
            val mergedA = b(first.a, second.a)
            if (mergedA != null && !com.lansano.otpublishers.headless.Internal.a.k(mergedA)) {
                first.a = mergedA
            }
        }

        /**
         * The rule behind every merge: returns preferred when a.k(preferred) is false, otherwise
         * fallback, without checking fallback. Callers re-check the result, so for example a
         * rejected preferred and an accepted fallback gives fallback, while two rejected values
         * give a fallback that the caller discards.
         */
        @JvmStatic
        fun b(preferred: String?, fallback: String?): String? {
            if (!com.lansano.otpublishers.headless.Internal.a.k(preferred)) {
                return preferred
            }
            return fallback
        }

        /**
         * Merges widgetB into widgetA. It runs h on their otHelper objects first, because the
         * later steps read and extend the merged otHelperA.
         */
        @JvmStatic
        fun d(widgetA: WidgetProperties, widgetB: WidgetProperties) {
            // Both otHelper values must be UIProperty.c, or the casts throw.
            val otHelperA = widgetA.otHelper as com.lansano.otpublishers.headless.UI.UIProperty.c
            val otHelperB = widgetB.otHelper as com.lansano.otpublishers.headless.UI.UIProperty.c

            h(otHelperA, otHelperB)

            // h is copied from B only when d0.f returns false for A's h and a.k accepts B's h.
            if (!androidx.activity.d0.f(otHelperA.h) && !com.lansano.otpublishers.headless.Internal.a.k(otHelperB.h)) {
                otHelperA.h = otHelperB.h
            }
            val fontName = b(
                otHelperA.b, otHelperB.b
            )
            if (fontName != null && !com.lansano.otpublishers.headless.Internal.a.k(fontName)) {
                otHelperA.b = fontName
            }
            widgetA.otHelper = otHelperA

            // Both uiPropertyBuilder values must be String or null for these casts to succeed.
            val preferenceCenter = b(
                widgetA.uiPropertyBuilder as String?, widgetB.uiPropertyBuilder as String?
            )
            if (preferenceCenter != null && !com.lansano.otpublishers.headless.Internal.a.k(preferenceCenter)) {
                widgetA.uiPropertyBuilder = preferenceCenter
            }
            // secondMerger, uiPropertyProvider, themeParser and merger are copied from B whenever
            // a.k accepts B's value, replacing A's value even when A's own would pass.
            if (!com.lansano.otpublishers.headless.Internal.a.k(widgetB.secondMerger as String?)) {
                widgetA.secondMerger = widgetB.secondMerger as String?
            }
            if (!com.lansano.otpublishers.headless.Internal.a.k(widgetB.uiPropertyProvider as String?)) {
                widgetA.uiPropertyProvider = widgetB.uiPropertyProvider as String?
            }
            if (!com.lansano.otpublishers.headless.Internal.a.k(widgetB.themeParser as String?)) {
                widgetA.themeParser = widgetB.themeParser as String?
            }
            if (!com.lansano.otpublishers.headless.Internal.a.k(widgetB.merger as String?)) {
                widgetA.merger = widgetB.merger as String?
            }
            // Reads B's a() result but writes it to A's field g.
            if (!com.lansano.otpublishers.headless.Internal.a.k((widgetB.otHelper as com.lansano.otpublishers.headless.UI.UIProperty.c).a())) {
                (widgetA.otHelper as com.lansano.otpublishers.headless.UI.UIProperty.c).g =
                    (widgetB.otHelper as com.lansano.otpublishers.headless.UI.UIProperty.c).a()
            }
        }

        /**
         * Fills punctY from punctX. For each of punctY's c, e and g objects whose own e is flagged
         * by a.k, it copies punctX's matching string when a.k accepts that string, and sets the
         * object's d to the string "true".
         */
        @JvmStatic
        fun j(punctX: com.lansano.otpublishers.headless.UI.UIProperty.i, punctY: com.lansano.otpublishers.headless.UI.UIProperty.j) {
            val layoutA = punctY.c
            if (com.lansano.otpublishers.headless.Internal.a.k(layoutA.e)) {
                if (!com.lansano.otpublishers.headless.Internal.a.k(punctX.b_3 as String?)) {
                    layoutA.e = punctX.b_3 as String?
                    layoutA.d = true.toString()
                    punctY.c = layoutA
                }
            }
            val align = punctY.e
            if (com.lansano.otpublishers.headless.Internal.a.k(align.e)) {
                if (!com.lansano.otpublishers.headless.Internal.a.k(punctX.c as String?)) {
                    align.e = punctX.c as String?
                    align.d = true.toString()
                    punctY.e = align
                }
            }
            val label = punctY.g
            if (com.lansano.otpublishers.headless.Internal.a.k(label.e)) {
                if (!com.lansano.otpublishers.headless.Internal.a.k(punctX.d as String?)) {
                    label.e = punctX.d as String?
                    label.d = true.toString()
                    punctY.g = label
                }
            }
            val dashOption = punctY.n
            // The check reads n.a(), while the write targets n.c.
            if (com.lansano.otpublishers.headless.Internal.a.k(dashOption.a())) {
                if (!com.lansano.otpublishers.headless.Internal.a.k(punctX.e_3 as String?)) {
                    dashOption.c = punctX.e_3 as String?
                    punctY.n = dashOption
                }
            }
            // punctY.b takes punctX.f whenever a.k accepts it, whatever punctY.b held before.
            if (!com.lansano.otpublishers.headless.Internal.a.k(punctX.f as String?)) {
                punctY.b = punctX.f as String?
            }
        }

        /**
         * Returns baseFrame after merging into it; with a null uiProperty this is just i. Both
         * frames go through !! in either branch, so a null frame throws NullPointerException.
         */
        @JvmStatic
        fun a(
            baseFrame: com.lansano.otpublishers.headless.UI.UIProperty.f?,
            baseFrame2: com.lansano.otpublishers.headless.UI.UIProperty.f?,
            uiProperty: com.lansano.otpublishers.headless.UI.UIProperty.k?
        ): com.lansano.otpublishers.headless.UI.UIProperty.f? {
            return if (uiProperty == null) {
                i(baseFrame!!, baseFrame2!!)
                baseFrame
            } else {
                val baseText = baseFrame!!.a_4
                val secondBaseText = baseFrame2!!.a_4
                val fontName = b(
                    baseText.b, secondBaseText.b
                )
                if (fontName != null && !com.lansano.otpublishers.headless.Internal.a.k(fontName)) {
                    baseText.b = fontName
                }
                // Text colour prefers baseText.c, then uiProperty.b, and falls back to
                // secondBaseText.c only when that result fails. For example, a rejected baseText.c
                // with an accepted uiProperty.b gives uiProperty.b; if both are rejected,
                // secondBaseText.c is used when a.k accepts it.
                val textColor = b(
                    baseText.c, uiProperty.b
                )
                if (textColor != null && !com.lansano.otpublishers.headless.Internal.a.k(textColor)) {
                    baseText.c = textColor
                } else {
                    val secondTextColor = secondBaseText.c
                    if (secondTextColor != null && !com.lansano.otpublishers.headless.Internal.a.k(secondTextColor)) {
                        baseText.c = secondTextColor
                    }
                }
                val text = baseText.g as com.lansano.otpublishers.headless.UI.UIProperty.e
                val secondText = secondBaseText.g as com.lansano.otpublishers.headless.UI.UIProperty.e
                val fontSize = b(text.b, secondText.b)
                if (fontSize != null && !com.lansano.otpublishers.headless.Internal.a.k(fontSize)) {
                    text.b = fontSize
                }
                baseText.g = text
                // Stores back the same a_4 object that was changed in place.
                baseFrame.a_4 = baseText
                baseFrame
            }
        }

        /**
         * When the customPreferences key exists, builds a DataModels.b for each array element in
         * JSON order and stores the list in consentEntry.j; otherwise j is left untouched.
         * getJSONArray and getJSONObject throw JSONException when an element has the wrong type.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun f(consentEntry: com.lansano.otpublishers.headless.UI.DataModels.c, bottomSheetToggle: org.json.JSONObject) {
            if (bottomSheetToggle.has("customPreferences")) {
                val options = ArrayList<com.lansano.otpublishers.headless.UI.DataModels.b>()
                val legitItem = bottomSheetToggle.getJSONArray("customPreferences")
                for (search in 0 until legitItem.length()) {
                    val theml = com.lansano.otpublishers.headless.UI.DataModels.b()
                    val hwy69 = legitItem.getJSONObject(search)
                    // Each key is copied with optString only when has() finds it, so absent keys
                    // leave the new object's defaults in place.
                    if (hwy69.has("id")) {
                        theml.d = hwy69.optString("id")
                    }
                    if (hwy69.has("name")) {
                        theml.e = hwy69.optString("name")
                    }
                    if (hwy69.has("description")) {
                        theml.f = hwy69.optString("description")
                    }
                    if (hwy69.has("selectionType")) {
                        theml.g = hwy69.optString("selectionType")
                    }
                    if (hwy69.has("purposeId")) {
                        hwy69.optString("purposeId")
                    }
                    // The nested options become DataModels.d entries, assigned to i only when this
                    // key is present.
                    if (hwy69.has("customPreferenceOptions")) {
                        val preferenceOptions = ArrayList<com.lansano.otpublishers.headless.UI.DataModels.d>()
                        val background = hwy69.getJSONArray("customPreferenceOptions")
                        for (ext in 0 until background.length()) {
                            val details = com.lansano.otpublishers.headless.UI.DataModels.d()
                            val gItem = background.getJSONObject(ext)
                            if (gItem.has("id")) {
                                details.a = gItem.optString("id")
                            }
                            if (gItem.has("label")) {
                                details.e = gItem.optString("label")
                            }
                            if (gItem.has("order")) {
                                details.f = gItem.optString("order")
                            }
                            if (gItem.has("isDefault")) {
                                details.g = gItem.optString("isDefault")
                            }
                            if (gItem.has("canDelete")) {
                                details.b = gItem.optString("canDelete")
                            }
                            if (gItem.has("purposeOptionsId")) {
                                details.i = gItem.optString("purposeOptionsId")
                            }
                            if (gItem.has("purposeId")) {
                                details.j = gItem.optString("purposeId")
                            }
                            if (gItem.has("userConsentStatus")) {
                                details.h = gItem.optString("userConsentStatus")
                            }
                            if (gItem.has("customPreferenceId")) {
                                details.k = gItem.optString("customPreferenceId")
                            }
                            preferenceOptions.add(details)
                        }
                        theml.i = preferenceOptions
                    }
                    options.add(theml)
                }
                // Replaces any earlier list in j rather than appending to it.
                consentEntry.j = options
            }
        }

        /**
         * Copies the top-level consent fields that are present into builder, leaving fields for
         * absent keys as they were. It declares no JSONException because has and optString do not
         * throw.
         */
        @JvmStatic
        fun l(builder: com.lansano.otpublishers.headless.UI.DataModels.c, consent: org.json.JSONObject) {
            if (consent.has("id")) {
                builder.a = consent.optString("id")
            }
            if (consent.has("label")) {
                builder.b = consent.optString("label")
            }
            if (consent.has("description")) {
                builder.c = consent.optString("description")
            }
            if (consent.has("status")) {
                builder.d = consent.optString("status")
            }
            if (consent.has("newVersionAvailable")) {
                builder.e = consent.optString("newVersionAvailable")
            }
            if (consent.has("type")) {
                builder.f = consent.optString("type")
            }
            if (consent.has("consentLifeSpan")) {
                builder.g = consent.optString("consentLifeSpan")
            }
            if (consent.has("version")) {
                builder.h = consent.optString("version")
            }
            if (consent.has("userConsentStatus")) {
                builder.k = consent.optString("userConsentStatus")
            }
        }

        /**
         * When the topics key exists, builds a DataModels.e for each topic, with its options as
         * DataModels.d, and stores the list in device.i.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun k(device: com.lansano.otpublishers.headless.UI.DataModels.c, intent: org.json.JSONObject) {
            if (intent.has("topics")) {
                val consradioTopics = ArrayList<com.lansano.otpublishers.headless.UI.DataModels.e>()
                val preferenceManager = intent.getJSONArray("topics")
                for (x in 0 until preferenceManager.length()) {
                    val t = com.lansano.otpublishers.headless.UI.DataModels.e()
                    val item = preferenceManager.getJSONObject(x)
                    if (item.has("name")) {
                        t.d = item.optString("name")
                    }
                    if (item.has("options")) {
                        val consradioTopicsOptions = ArrayList<com.lansano.otpublishers.headless.UI.DataModels.d>()
                        val consradioTopicsOptionsArray = item.getJSONArray("options")
                        for (y in 0 until consradioTopicsOptionsArray.length()) {
                            // The DataModels.d slots differ from f: here name goes to c,
                            // customPreferenceId to i and purposeTopicId to l, whereas f puts
                            // label in e, purposeOptionsId in i and customPreferenceId in k.
                            val to = com.lansano.otpublishers.headless.UI.DataModels.d()
                            val Options = consradioTopicsOptionsArray.getJSONObject(y)
                            if (Options.has("id")) {
                                to.a = Options.optString("id")
                            }
                            if (Options.has("name")) {
                                to.c = Options.optString("name")
                            }
                            if (Options.has("integrationKey")) {
                                to.d = Options.optString("integrationKey")
                            }
                            if (Options.has("customPreferenceId")) {
                                to.i = Options.optString("customPreferenceId")
                            }
                            if (Options.has("purposeId")) {
                                to.j = Options.optString("purposeId")
                            }
                            if (Options.has("userConsentStatus")) {
                                to.h = Options.optString("userConsentStatus")
                            }
                            if (Options.has("purposeTopicId")) {
                                to.l = Options.optString("purposeTopicId")
                            }
                            consradioTopicsOptions.add(to)
                        }
                        t.e = consradioTopicsOptions
                    }
                    consradioTopics.add(t)
                }
                device.i = consradioTopics
            }
        }
    }
}
