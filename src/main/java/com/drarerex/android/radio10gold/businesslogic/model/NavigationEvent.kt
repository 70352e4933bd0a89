package com.drarerex.android.radio10gold.businesslogic.model

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json

/**
 * The app's remote configuration, decoded from the remote-config values (defaults in
 * res/xml/remote_config_defaults.xml). A value that does not decode throws, so a broken config is
 * never applied half-way.
 */
class NavigationEvent(remoteConfig: FirebaseRemoteConfig) {
    /**
     * Unknown keys are skipped, so the config can gain fields without failing to decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Every value is read once, at construction; values fetched later need a new instance.
     */
    val environments: List<AppXEnvironment> = json.decodeFromString(remoteConfig.getString("environments"))
    val slugs: AppXSlugs = json.decodeFromString(remoteConfig.getString("slugs"))
    /**
     * A blank tcf_vendors gives null instead of a decode error.
     */
    val tcfVendors: AppXTCFVendors? = remoteConfig.getString("tcf_vendors").takeIf { it.isNotBlank() }
        ?.let { json.decodeFromString<AppXTCFVendors>(it) }
    val forceUpdate: AppXForceUpdate = json.decodeFromString(remoteConfig.getString("force_update"))
    val applicationComponent: AppXFeatureFlags = json.decodeFromString(remoteConfig.getString("feature_flags"))
    val topBarButtons: TopBarButtons = json.decodeFromString(remoteConfig.getString("top_bar_buttons"))
    val contactStudioUrl: String = remoteConfig.getString("contact_studio_url")
    /**
     * getLong gives 0 when the key has no value.
     */
    val loadingTimeout: Long = remoteConfig.getLong("loading_timeout")
    val enabledAdjust: Boolean get() = applicationComponent.isAdjustEnabled
}
