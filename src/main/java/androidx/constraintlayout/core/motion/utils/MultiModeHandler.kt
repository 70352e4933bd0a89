package androidx.constraintlayout.core.motion.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.google.android.gms.cast.framework.media.internal.zza
import com.google.android.gms.cast.framework.media.internal.zzv
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.internal.cast.zzbz
import com.google.android.gms.tagmanager.zzw
import com.google.android.gms.tagmanager.zzy
import com.google.firebase.perf.config.RemoteConfigManager
import com.drarerex.android.radio10gold.di.ContextModule
import com.drarerex.android.repositories.OverviewCollectionRepository
import com.tealium.library.t
import okhttp3.internal.concurrent.e
import okhttp3.internal.connection.k
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The mode picks which interface behaviour runs and what target is cast to. A target of the wrong
 * type for a mode fails with ClassCastException only when the method is called.
 */
class MultiModeHandler(var mode: Int, val target: Any?) : zza,
    OnDelegateCreatedListener<LifecycleDelegate>,
    zzw,
    dagger.internal.b<Any?> {

    /**
     * Default target per mode: 2 gets a list, 12 a concurrent map, 13 a ThreadLocal, 11 a k built
     * with minutes. Every other mode, including 3, gets a plain HashMap.
     */
    constructor(i: Int) : this(i, when (i) {
        2 -> ArrayList<Any?>()
        11 -> k(e.h, TimeUnit.MINUTES)
        12 -> ConcurrentHashMap<Any?, Any?>()
        13 -> ThreadLocal<Any?>()
        else -> HashMap<Any?, Any?>()
    })

    constructor(timeUnit: TimeUnit) : this(11, k(e.h, timeUnit))

    constructor(target: zzy) : this(6, target)

    constructor(connectionPool: k) : this(11, connectionPool)

    /**
     * Expects target to be a map of maps from name to FloatArray. Returns NaN for a missing key or
     * name, a null inner map, a null array or an empty array; otherwise it returns the first
     * element.
     */
    fun getFloatValue(key: Any?, name: String?): Float {
        val hashMap = target as HashMap<Any?, Any?>
        if (!hashMap.containsKey(key)) {
            return Float.NaN
        }
        val innerMap = hashMap[key] as HashMap<Any?, Any?>?
        if (innerMap != null && innerMap.containsKey(name)) {
            val values = innerMap[name] as FloatArray? ?: return Float.NaN
            if (values.size > 0) {
                return values[0]
            }
        }
        return Float.NaN
    }

    /**
     * Any mode other than 7 or 8 builds a new repository on every call.
     */
    override fun get(): Any? {
        return when (mode) {
            7 -> {
                val instance = RemoteConfigManager.getInstance()
                t.m(
                    instance,
                    "Cannot return null from a non-@Nullable @Provides method"
                )
                return instance

            }
            8 -> {
                val context: Context = (target as ContextModule).context
                t.n(context)
                context
            }
            else -> OverviewCollectionRepository()
        }
    }

    /**
     * The delegate is stored before the queued entries in c run. The queue is then emptied, so
     * each entry runs once.
     */
    override fun onDelegateCreated(delegate: LifecycleDelegate) {
        (target as DeferredLifecycleHelper<LifecycleDelegate>).a = delegate
        val it = (target as DeferredLifecycleHelper<LifecycleDelegate>).c.iterator()
        while (it.hasNext()) {
            (it.next() as com.google.android.gms.dynamic.g).zab()
        }
        (target as DeferredLifecycleHelper<LifecycleDelegate>).c.clear()
        (target as DeferredLifecycleHelper<LifecycleDelegate>).b = null
    }

    override fun zza(bitmap: Bitmap?) {
        when (mode) {
            3 -> {
                // Stays null for a null input, and the null is still passed on to the target.
                var padded: Bitmap? = null
                if (bitmap != null) {
                    // Pad the bitmap to a 16:9 frame, centred vertically
                    val width = bitmap.width
                    val widthF = width.toFloat()
                    val height = bitmap.height
                    // Rounds to the nearest pixel: width 1600 gives 900. A 600-high bitmap then
                    // gets top 150 and spans 150 to 750. A taller bitmap gets a negative top, so
                    // its top and bottom are cut off.
                    val targetHeight = (9.0f * widthF / 16.0f + 0.5f).toInt()
                    val top = (targetHeight - height) / 2.0f
                    val rectF = RectF(0.0f, top, widthF, height + top)

                    val output = Bitmap.createBitmap(
                        width,
                        targetHeight,
                        bitmap.config ?: Bitmap.Config.ARGB_8888
                    )
                    padded = output
                    val canvas = Canvas(output)
                    canvas.drawBitmap(bitmap, null as Rect?, rectF, null as Paint?)
                }


                (target as zzv).c(padded, 0)
            }
            else -> {
                if (bitmap != null) {
                    val uiController = target as zzbz
                    val imageView = uiController.e
                    if (imageView != null) {
                        // 4 is INVISIBLE, so the view keeps its layout space; 0 shows the bitmap
                        // view.
                        imageView.setVisibility(4)
                    }
                    uiController.b.setVisibility(0)
                    uiController.b.setImageBitmap(bitmap)
                    val loadingView = uiController.g
                    if (loadingView != null) {
                        loadingView.zza()
                    }
                }

                return
            }
        }
    }

    override fun zzao(str: String) {
        (target as zzy).f(str)
    }

    override fun zzhc(): String? {
        val container = target as zzy
        synchronized(container) {
            return container.C
        }
    }

    override fun zzhe() {
        if ((target as zzy).s.a()) {
            (target as zzy).i(0L)
        }

    }

}
