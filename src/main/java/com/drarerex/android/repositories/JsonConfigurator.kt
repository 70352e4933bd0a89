/*
 * Json builder settings: unknown keys are ignored, and null or unknown enum values fall back to
 * property defaults.
 */
package com.drarerex.android.repositories

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurator : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.coerceInputValues = true
    }

}
