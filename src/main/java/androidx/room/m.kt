/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores a case number
 * d_3 and two untyped values. run() switches on d_3, casts e and f to the types that case expects,
 * and performs that one action. A value of the wrong type fails at its cast. Numbers 0 through 13
 * are matched explicitly, and any other number falls to the last branch.
 */
package androidx.room

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.util.Timer
import com.drarerex.android.radio10gold.view.player.PlayerFragment
import com.drarerex.android.radio10gold.view.player.TextViewAction
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse

// Runs one of several captured actions; d_3 selects which one, e and f are its two captured values.
class m(
    @JvmField val d_3: Int,
    @JvmField val e: Any?,
    @JvmField val f: Any?
) : Runnable {
    override fun run() {
        when (d_3) {
            0 -> {
                e as n
                val tables = f as Array<String>
                tables.copyOf()
                // always ends in a NullPointerException
                throw NullPointerException()
            }
            1 -> {
                val command = e as Runnable
                val executor = f as z
                try {
                    // The finally block calls executor.a() even when command throws, and the
                    // exception still propagates after it.
                    command.run()
                } finally {
                    executor.a()
                }
            }
            2 -> {
                val worker = e as ConstraintTrackingWorker
                val innerFuture = f as com.google.common.util.concurrent.k
                // Holding worker.i's monitor makes the read of j and the update of k_2 a single
                // step for any other code locking i.
                synchronized(worker.i) {
                    if (worker.j) {
                        val future = worker.k_2
                        // When j is set, k_2 receives androidx.work.m.a.b() and innerFuture is not
                        // used.
                        future.i(androidx.work.m.a.b())
                    } else {
                        worker.k_2.k(innerFuture)
                    }
                }
            }
            3 -> {
                val service: JobService = e as JobInfoSchedulerService
                val params = f as JobParameters
                // Passing false as wantsReschedule tells JobScheduler not to run this job again.
                service.jobFinished(params, false)
            }
            4 -> DrmSessionEventListener.EventDispatcher.c((e as DrmSessionEventListener.EventDispatcher), (f as DrmSessionEventListener))
            5 -> VideoRendererEventListener.EventDispatcher.j((e as VideoRendererEventListener.EventDispatcher), (f as String))
            6 -> {
                val task = e as Runnable
                val completer = f as com.google.firebase.concurrent.h.b
                try {
                    // p(null) is reached only if task returns normally; an Exception goes to q
                    // instead, while an Error escapes uncaught.
                    task.run()
                    (completer as com.google.firebase.concurrent.h.a).`this$0`.p(null)
                } catch (exception: Exception) {
                    (completer as com.google.firebase.concurrent.h.a).`this$0`.q(exception)
                }
            }
            7 -> {
                val source = e as com.google.firebase.messaging.q
                val completion = f as TaskCompletionSource<Any?>
                try {
                    // If source.a() throws, completion is failed with that exception instead of
                    // being left incomplete.
                    completion.setResult(source.a())
                } catch (exception: Exception) {
                    completion.setException(exception)
                }
            }
            8 -> {
                val config = e as com.google.firebase.perf.config.v
                val context = f as Context?
                if (config.a_4 == null && context != null) {
                    config.a_4 = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            9 -> {
                val collector = e as com.google.firebase.perf.session.gauges.a
                val timer = f as Timer
                val reading: com.google.firebase.perf.v1.d? = collector.b(timer)
                // A null reading from b(timer) is dropped, so a_4 only gains non-null entries.
                if (reading != null) {
                    collector.a_4.add(reading)
                }
            }
            10 -> {
                val transport = e as com.google.firebase.perf.transport.d
                val pending = f as com.google.firebase.perf.transport.b
                transport.d(pending.a, pending.b)
            }
            11 -> (e as com.google.firebase.remoteconfig.interop.rollouts.f).a((f as com.google.firebase.remoteconfig.interop.rollouts.e))
            12 -> {
                val fragment: Fragment = e as PlayerFragment
                val textView = f as TextView
                val action = TextViewAction(textView)
                // The action runs only while the fragment is added and has a context, so a text
                // update arriving after it detaches does nothing.
                if (fragment.isAdded && fragment.context != null) {
                    action.invoke()
                }
            }
            // Delivers f to the callback as its success response.
            13 -> (e as OTCallback).onSuccess((f as OTResponse))
            else -> (e as kotlinx.coroutines.i).m((f as kotlinx.coroutines.rx3.j), Unit)
        }
    }
}
