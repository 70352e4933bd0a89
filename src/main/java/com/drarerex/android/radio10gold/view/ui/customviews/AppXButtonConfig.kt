/*
 * Optional button text, text, background and border color strings and a left icon id, each
 * defaulting to null.
 */
package com.drarerex.android.radio10gold.view.ui.customviews

data class AppXButtonConfig(
    val text: String? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val leftIcon: Int? = null,
    val borderColor: String? = null,
)
