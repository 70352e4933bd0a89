package com.drarerex.android.radio10gold.businesslogic.viewModel

/**
 * Outcome of one use case execution: SUCCESS with its data, or ERROR with its error.
 */
data class UseCaseResult<T, E>(
	val status: Status,
	val data: T?,
	val error: E?
) {
	/**
	 * Nothing ties status to which of data and error is set, so callers go by status.
	 */
	enum class Status {
		SUCCESS,
		ERROR
	}
}
