/*
 * Value holder for one notice entry: a title that may be null, an icon resource and three integer
 * fields.
 */
package com.selmemex.mobilesdk.model

internal data class ConsentNotice(
	val title : String?,
	val iconResource : Int,
	val id : Int,
	val listOf : Int,
	val position : Int
)
