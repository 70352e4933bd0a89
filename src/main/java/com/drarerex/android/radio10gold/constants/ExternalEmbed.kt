/*
 * Groups embed event types and embed kinds with their string values.
 */
package com.drarerex.android.radio10gold.constants

class ExternalEmbed {
	enum class EventType(val value: String) {
		PLAY("play"),
		PAUSE("pause")
	}

	enum class Type(val value: String) {
		KIJK("kijk")
	}
}
