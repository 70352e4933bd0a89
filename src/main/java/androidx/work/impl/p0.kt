/*
 * Function object for createSchedulers that builds the schedulers used to run work. It creates a
 * SystemJobScheduler and enables SystemJobService. It then builds a GreedyScheduler that starts
 * and stops work through an m0 wrapping the same Processor and TaskExecutor. The shared instance l
 * carries the name and JVM signature of createSchedulers on q0, so it can stand in for that
 * function as a reference.
 */
package androidx.work.impl

import android.content.Context
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.impl.background.greedy.GreedyScheduler
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.ComponentUtils
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to `createSchedulers`, which creates the system job scheduler
 * and the greedy scheduler.
 */
class p0(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function6<Context, Configuration, TaskExecutor, WorkDatabase, Trackers, Processor, List<Scheduler>> {
    override fun invoke(
        context: Context,
        configuration: Configuration,
        taskExecutor: TaskExecutor,
        workDatabase: WorkDatabase,
        trackers: Trackers,
        processor: Processor
    ): List<Scheduler> {
        val systemJobScheduler: Scheduler = SystemJobScheduler(context, workDatabase, configuration)
        // The service component is switched on at every invocation, so a component left disabled
        // becomes usable again once schedulers are created.
        ComponentUtils.setComponentEnabled(context, SystemJobService::class.java, true)
        Logger.get().debug(x.a, "Created SystemJobScheduler and enabled SystemJobService")
        // The greedy scheduler gets both the raw Processor and an m0 around it, so its start and
        // stop requests run on the task executor's thread.
        val greedyScheduler = GreedyScheduler(
            context,
            configuration,
            trackers,
            processor,
            m0(processor, taskExecutor),
            taskExecutor
        )
        // The list always holds exactly two schedulers, the system job scheduler first.
        return listOf(systemJobScheduler, greedyScheduler)
    }

    companion object {
        /**
         * Arity 6 and the signature string describe the same six parameters as invoke, in the same
         * order, ending with a List return.
         */
        @JvmField
        val l = p0(
            6,
            q0::class.java,
            "createSchedulers",
            "createSchedulers(Landroid/content/Context;Landroidx/work/Configuration;Landroidx/work/impl/utils/taskexecutor/TaskExecutor;Landroidx/work/impl/WorkDatabase;Landroidx/work/impl/constraints/trackers/Trackers;Landroidx/work/impl/Processor;)Ljava/util/List;",
            1
        )
    }
}
