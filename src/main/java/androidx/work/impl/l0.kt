package androidx.work.impl

import androidx.work.WorkerParameters

/**
 * A simple interface that describes the methods used to start and stop work.
 */
interface l0 {
    /**
     * Starts the work represented by the given token.
     *
     * @param workSpecId The [y] that represents the work.
     */
    fun b(workSpecId: y) {
        // Passes null extras, so every implementation of a must accept a null second argument.
        a(workSpecId, null)
    }

    /**
     * Starts the work represented by the given token.
     *
     * @param id The [y] that represents the work.
     * @param runtimeExtras The [WorkerParameters.RuntimeExtras] associated with this work.
     */
    fun a(
        id: y,
        runtimeExtras: WorkerParameters.RuntimeExtras?
    )

    /**
     * Stops the work represented by the given token without a known reason.
     *
     * @param workSpecId The [y] that represents the work.
     */
    fun e(workSpecId: y) {
        // -512: stop reason unknown
        c(workSpecId, -512)
    }

    /**
     * Stops the work represented by the given token.
     *
     * @param workSpecId The [y] that represents the work.
     * @param reason The reason for stopping the work.
     */
    fun d(workSpecId: y, reason: Int) {
        // Forwards the caller's reason unchanged, while e always sends -512.
        c(workSpecId, reason)
    }

    /**
     * Every stop path ends here, including unknown-reason stops from e with -512.
     */
    fun c(workSpecId: y, reason: Int)
}
