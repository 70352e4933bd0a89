/*
 * Provides the plugin callback handed to the Gigya web bridge, typed to the extended account.
 */
package com.sollalia.gigya

import com.gigya.android.sdk.GigyaPluginCallback
import com.sollalia.gigya.models.GigyaExtendAccount

class PluginCallback :GigyaPluginCallback<GigyaExtendAccount>()
