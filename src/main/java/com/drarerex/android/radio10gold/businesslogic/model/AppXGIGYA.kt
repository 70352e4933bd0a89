/*
 * Holds three screen settings decoded with kotlinx.serialization; none has a default, so all three
 * keys are required, and profilePage comes from key profileUpdate.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppXGIGYA(
    val loginPage: AppXGIGYAScreen,
    val registerPage: AppXGIGYAScreen,
    @SerialName("profileUpdate")
    val profilePage: AppXGIGYAScreen,
)
