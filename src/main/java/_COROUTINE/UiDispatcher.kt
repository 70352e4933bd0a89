package _COROUTINE

/**
 * Hands an action to the UI (main) thread.
 */
object UiDispatcher {
    /**
     * Always posts, even from the main thread, so the action runs later and never inline.
     */
    fun dispatch(action: () -> Unit) {
        ThreadUtils.runOnMainThread(action)
    }
}
