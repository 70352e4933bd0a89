/*
 * Runnable that carries one small task, chosen by d, plus two untyped arguments e and f. Inside
 * run, e and f are cast to the types that task expects, so pairing a d with arguments of the wrong
 * types throws ClassCastException. The tasks touch unrelated areas: work futures, player event
 * dispatch, event delivery, thread setup, callable completion, intents, performance metrics, gauge
 * readings, a player label and an SDK ready callback.
 */
package androidx.work.impl

import android.content.Intent
import android.os.Process
import android.os.StrictMode
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.firebase.concurrent.`h$a`
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.ApplicationProcessState
import com.drarerex.android.radio10gold.databinding.MainScreenBinding
import com.drarerex.android.radio10gold.view.player.PlayerFragment
import com.drarerex.android.radio10gold.view.player.ProgressLabelAccessibilityUpdater
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.WhenReadyHandler
import java.util.concurrent.Callable

class r0(
    @JvmField val d: Int,
    @JvmField val e: Any?,
    @JvmField val f: Any?
) : Runnable {

    override fun run() {
        // Runs one of several small tasks, selected by d.
        when (d) {
            0 -> {
                val workerWrapper = e as u0
                val future = f as com.google.common.util.concurrent.k<*>
                // Propagates a cancelled result future to the given future.
                if (workerWrapper.s.d_3 is androidx.work.impl.utils.futures.a.b) {
                    // cancel(true) also lets the target future interrupt a task that is still
                    // running.
                    future.cancel(true)
                }
            }
            1 -> {
                AudioRendererEventListener.EventDispatcher.c(
                    e as AudioRendererEventListener.EventDispatcher,
                    f as String
                )
            }
            2 -> {
                VideoRendererEventListener.EventDispatcher.c(
                    e as VideoRendererEventListener.EventDispatcher,
                    f as DecoderCounters
                )
            }
            3 -> {
                val entry = e as Map.Entry<*, *>
                // The map entry's key is the handler and receives the event; the entry's value is
                // not used here.
                val event = f as com.google.firebase.events.a
                (entry.key as com.google.firebase.events.b).a(event)
            }
            4 -> {
                val threadFactory = e as com.google.firebase.concurrent.a
                val runnable = f as Runnable
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the task runs, so the task executes under them.
                Process.setThreadPriority(threadFactory.f)
                val threadPolicy = threadFactory.g
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            5 -> {
                val callable = e as Callable<*>
                val completer = f as com.google.firebase.concurrent.h.b
                // The result goes to p and any Exception goes to q, both on the completer's owner.
                // Errors are not caught and propagate out of run.
                try {
                    val result = callable.call()
                    (completer as `h$a`).`this$0`.p(result)
                } catch (ex: Exception) {
                    (completer as `h$a`).`this$0`.q(ex)
                }
            }
            6 -> {
                com.google.firebase.messaging.m.a(f as Intent)
            }
            7 -> {
                val trace = e as AppStartTrace
                val builder = f as com.google.firebase.perf.v1.j.b
                // o() on the builder yields the metric that e_3.c receives, tagged with the
                // FOREGROUND_BACKGROUND process state.
                val metric = builder.o() as com.google.firebase.perf.v1.j
                trace.e_3.c(metric, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            8 -> {
                val gaugeCollector = e as com.google.firebase.perf.session.gauges.a
                val timer = f as Timer
                val reading = gaugeCollector.b(timer)
                // b can return null; only non-null readings are appended to a_4.
                if (reading != null) {
                    gaugeCollector.a_4.add(reading)
                }
            }
            9 -> {
                val fragment = e as PlayerFragment
                val binding = f as MainScreenBinding
                val updater = ProgressLabelAccessibilityUpdater(binding)
                // The accessibility update runs only while the fragment is attached and has a
                // context, but the label text is cleared either way.
                if (fragment.isAdded && fragment.context != null) {
                    updater.invoke()
                }
                binding.progressLabel.setText("")
            }
            else -> {
                // Every d outside 0 to 9 lands here, so an unexpected d is treated as the
                // ready-handler case.
                WhenReadyHandler.a(e as WhenReadyHandler, f as SFMCSdk)
            }
        }
    }
}
