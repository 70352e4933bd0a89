/*
 * Theme options, each paired with a Dutch label string.
 */
package com.drarerex.android.radio10gold.constants

enum class ThemeSettings(val value: String) {
	AUTOMATIC("Automatisch"),
	DARK("Donker"),
	LIGHT("Licht"),
}
