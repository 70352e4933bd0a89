/*
 * A shared singleton callback that accepts any use-case result and does nothing with it.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

object NoOpResultHandler : (UseCaseResult<Any, Throwable>) -> Unit {
        override fun invoke(result: UseCaseResult<Any, Throwable>) {
        }
}
