/*
 * Exposes configuration values, mostly read from string resources, to JavaScript as constants of a
 * React Native module named after the class.
 */
package com.sollalia

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.util.Collections

class TRAPKeyManager(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return TRAPKeyManager::class.java.simpleName
    }

    @ReactMethod
    override fun getConstants(): Map<String, Any> {
        // Builds a new map on every call; the anonymous HashMap fills itself in its init block,
        // and unmodifiableMap stops callers from changing it.
        return Collections.unmodifiableMap(object : HashMap<String, Any>() {
            init {
                put("contentfulActionsToken", reactApplicationContext.getString(R.string.contentfulActionsToken))
                put("contentfulActionsSpace", reactApplicationContext.getString(R.string.contentfulActionsSpace))
                put("contentfulStationsToken", reactApplicationContext.getString(R.string.contentfulStationsToken))
                put("contentfulEnvironment", reactApplicationContext.getString(R.string.contentfulEnvironment))
                put("contentfulStationsSpace", reactApplicationContext.getString(R.string.contentfulStationsSpace))
                put("talpaSDKApiKey", reactApplicationContext.getString(R.string.talpaSDKApiKey))
                put("preprClientId", reactApplicationContext.getString(R.string.preprClientId))
                put("preprClientSecret", reactApplicationContext.getString(R.string.preprClientSecret))
                put("siteBaseUrl", reactApplicationContext.getString(R.string.siteBaseUrl))
                put("trapTritonDistKey", reactApplicationContext.getString(R.string.trap_triton_dist_key))
                put("deeplink", reactApplicationContext.getString(R.string.deep_link_scheme))
                // The only composed entry: the resource value is inserted as the file name of a
                // JSON URL on a fixed host.
                put("optimizelyDatafileUrl", "https://cdn.optimizely.com/datafiles/${reactApplicationContext.getString(R.string.optimizelyData)}.json")
                put("selmemexAppId", reactApplicationContext.getString(R.string.selmemexAppId))
                // A fixed literal, not read from resources, so it does not follow the build's real
                // application ID.
                put("applicationId", "com.example.app")
            }
        })
    }
}
