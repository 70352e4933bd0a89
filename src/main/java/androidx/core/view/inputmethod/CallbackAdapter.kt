/*
 * Serves many unrelated callback interfaces from one object. Each override casts target to the
 * type that callback needs and forwards to it, so an instance works only for callbacks whose type
 * matches what target holds; any other pairing throws ClassCastException. Only then() reads mode:
 * 5 copies a task's outcome into a TaskCompletionSource, 6 reads a messaging registration reply
 * bundle, and any other value handles a remote config activation result. The input content handler
 * repacks IME content as a ClipData payload, and the activity result handler passes chosen file
 * URIs to a pending web chooser callback.
 */
package androidx.core.view.inputmethod

import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.webkit.ValueCallback

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.SearchView
import androidx.core.view.i
import androidx.core.view.u0
import androidx.fragment.app.q0

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.o
import com.google.android.datatransport.runtime.scheduling.persistence.s
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.drarerex.android.radio10gold.view.webview.AppxWebViewFragment
import com.lansano.otpublishers.headless.UI.fragment.y
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener

import java.io.IOException

import okhttp3.n

import org.json.JSONArray
import org.json.JSONException

class CallbackAdapter(val mode: Int, val target: Any?) : g,
    com.google.android.datatransport.runtime.synchronization.a.a_2<Any?>,
    s.a<Any?, Any?>,
    CanvasCompat.CanvasOperation,
    com.google.firebase.crashlytics.internal.analytics.a,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    androidx.activity.result.a<Any?>,
    SearchView.l,
    MarketingCloudSdk.WhenReadyListener,
    n.b {

    /**
     * Returns true only when u0.j returns null for the built payload; it also returns false early
     * when contentInfo.a.b() throws.
     */
    override fun e(
        contentInfo: h,
        flags: Int,
        bundle: Bundle?
    ): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = bundle
        // With flag bit 1 set on API 25 or later, contentInfo.a.b() must succeed first. Its
        // content info then goes into a copy of the caller's bundle, or into a fresh one if there
        // was none, so the passed bundle is not changed.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                contentInfo.a.b()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val parcelable = contentInfo.a.d() as Parcelable?
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                parcelable
            )
        }

        val contentImpl = contentInfo.a
        // The clip holds exactly one item, built from contentImpl.a().
        val clipData = ClipData(contentImpl.getDescription(), ClipData.Item(contentImpl.a()))
        val builder: i.b
        // API 31 and later create the builder through i.a, while older releases fill an i.c
        // directly; both get clipData and the value 2.
        if (sdkInt >= 31) {
            builder = i.a(
                clipData, 2
            )
        } else {
            val compatBuilder = i.c()
            builder = compatBuilder
            compatBuilder.a = (clipData)
            compatBuilder.b = (2)
        }

        builder.a(contentImpl.c())
        builder.setExtras(extras)
        return u0.j(view, builder.build()) == null
    }

    /**
     * Answers a pending web file chooser. When result.d is -1, it sends the intent's data URI, or
     * the saved camera image path when no intent came back; any other code, or a missing URI,
     * sends null.
     */
    override fun a(o1: Any?) {
        val fragment = (target as AppxWebViewFragment)
        val result = o1 as ActivityResult?
        val chromeClient = fragment.appXWebChromeClient
        // A null result throws NullPointerException before the pending callback is checked.
        result!!

        // With no pending callback, the result is dropped.
        if (chromeClient.filePathCallback == null) {
            return
        }

        val uris: Array<Uri>? = if (result.d == -1) {
            val data: Intent? = result.e
            if (data == null) {
                val cameraImagePath = chromeClient.cameraImagePath
                if (cameraImagePath != null) arrayOf(Uri.parse(cameraImagePath)) else null
            } else {
                val dataString = data.dataString
                if (dataString != null) arrayOf(Uri.parse(dataString)) else null
            }
        } else {
            null
        }
        val filePathCallback: ValueCallback<Array<Uri>> = chromeClient.filePathCallback!!
        filePathCallback.onReceiveValue(uris)
        // Clearing the callback after delivery means each chooser request is answered once.
        chromeClient.filePathCallback = null
    }

    /**
     * Starts from the cursor's current position and passes each row's column 0 int and column 1
     * string to store.d with reason MESSAGE_TOO_OLD; it always returns null.
     */
    override fun apply(o: Any?): Any? {
        val store = target as s
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val string = cursor.getString(1)
            store.d(id, LogEventDropped.Reason.MESSAGE_TOO_OLD, string)
        }
        return null
    }

    override fun b(): Any? {
        val initializer = target as o
        // Calls initializer.c.a with the value 1 once for each element that initializer.b.P()
        // returns.
        for (context in initializer.b.P()) {
            initializer.c.a(context, 1)
        }
        return null
    }

    override fun c() {
        val viewModel = (target as y).B()
        // p_2 is reset before f() runs, so f() sees the reset value.
        viewModel.p_2 = ""
        viewModel.f()
    }

    override fun d(bundle: Bundle?) {
        (target as com.google.firebase.crashlytics.a).a.d(bundle)
    }

    override fun ready(sdk: MarketingCloudSdk) {
        MarketingCloudConfig.b(target as ModuleReadyListener, sdk)
    }

    override fun run(canvas: Canvas) {
        MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
    }

    /**
     * target must be a one-argument function; the success value is passed to it and its return
     * value is discarded.
     */
    override fun onSuccess(o: Any?) {
        (target as (Any?) -> Any?).invoke(o)
    }

    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            // Mirrors the task: on success its result is set, and on failure with an exception
            // that exception is set. A failed task with no exception leaves the source untouched.
            5 -> {
                val completionSource = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    completionSource.setResult(task.getResult())
                } else if (task.exception != null) {
                    completionSource.setException(task.exception)
                }
                return null
            }
            6 -> {
                // getResult rethrows an IOException failure as it is. registration_id wins, then
                // unregistered; otherwise the error value becomes the IOException message. For
                // example, error "RST" gives INSTANCE_ID_RESET, and a missing bundle or error
                // gives SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle != null) {
                    var string = bundle.getString("registration_id")
                    if (string == null) {
                        string = bundle.getString("unregistered")
                        if (string != null) {
                            return string
                        }
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        } else if (error != null) {
                            throw IOException(error)
                        } else {
                            Log.w(
                                "FirebaseMessaging",
                                "Unexpected response: $bundle", Throwable()
                            )
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    } else {
                        return string
                    }
                } else {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }
        // Any other mode handles an activation task and returns true only when the task succeeded;
        // a failed task changes nothing and returns false.
        var z = false
        if (task.isSuccessful) {
            val remoteConfig = target as com.google.firebase.remoteconfig.d
            val activatedConfigs = remoteConfig.d_3
            // activatedConfigs.c is replaced with a completed null task and
            // storageClient.a.deleteFile runs, each under its own object's lock, before
            // experiments and rollouts are published.
            synchronized(activatedConfigs) {
                activatedConfigs.c = Tasks.forResult(null)
            }
            val storageClient = activatedConfigs.b
            synchronized(storageClient) {
                storageClient.a.deleteFile(storageClient.b)
            }
            val cast =
                task.getResult() as com.google.firebase.remoteconfig.internal.d?
            if (cast != null) {
                val experiments: JSONArray = cast.d
                val abt = remoteConfig.b
                // A missing abt skips experiments. Parse or update failures are only logged, so
                // rollouts are still published.
                if (abt != null) {
                    try {
                        abt.b(com.google.firebase.remoteconfig.d.h(experiments))
                    } catch (e: JSONException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not parse ABT experiments from the JSON response.",
                            e
                        )
                    } catch (e: AbtException) {
                        Log.w(
                            "FirebaseRemoteConfig",
                            "Could not update ABT experiments.",
                            e
                        )
                    }
                }
                val rollouts = remoteConfig.l
                try {
                    // Rollout state is computed once and shared; each subscriber gets its own q0
                    // runnable on rollouts.c. If computing the state throws, no subscriber is
                    // notified.
                    val rolloutsState = rollouts.b.a(cast)
                    for (subscriber in rollouts.d) {
                        val remove: Runnable =
                            q0(
                                8,
                                subscriber,
                                rolloutsState
                            )
                        val executor = rollouts.c
                        executor.execute(remove)
                    }
                } catch (e: FirebaseRemoteConfigException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            } else {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Activated configs written to disk are null."
                )
            }
            // z is set even when the stored result was null, because only the task's success
            // decides the return value.
            z = true
        }
        return java.lang.Boolean.valueOf(z)
    }
}
