/*
 * Fills a Crashlytics custom-key builder with one error's context, device and build details;
 * because it is a function over KeyValueBuilder, an instance can be passed wherever such a block
 * is expected. The device id lives in the preferences reached through MetricsManager, so reports
 * from one install share it.
 */
package com.drarerex.android.radio10gold.tracking.metrics

import android.os.Build
import com.google.firebase.crashlytics.KeyValueBuilder
import com.drarerex.android.appx_connect.model.AppXConnectError
import java.util.UUID

class CrashKeysInitializer(
    private val metricsLogger: MetricsManager,
    private val errorModel: AppXConnectError,
    private val slug: String) : (KeyValueBuilder) -> Unit {

    override fun invoke(builder: KeyValueBuilder) {
        // Reuse the stored metrics id, creating and persisting one on first use.
        val preferences = metricsLogger.appContainer.preferences
        val deviceIdForMetrics = preferences.getString("uid_for_metrics", "")
        // A stored empty string counts as missing, so it is also replaced by a new random UUID.
        val deviceId = deviceIdForMetrics?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
        if (deviceIdForMetrics.isNullOrEmpty()) {
            preferences.edit().putString("uid_for_metrics", deviceId).apply()
        }

        builder.key("deviceId", deviceId)
        builder.key("platform", "android")
        builder.key("osVersion", Build.VERSION.SDK_INT.toString())
        builder.key("appVersion", "8.4.0")
        builder.key("appBuild", 1500000139)
        builder.key("context", errorModel.context.stringValue)
        builder.key("errorCode", errorModel.errorCode)
        builder.key("errorMessage", errorModel.errorMessage)
        builder.key("slug", slug)
    }
}
