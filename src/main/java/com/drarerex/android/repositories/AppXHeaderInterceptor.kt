package com.drarerex.android.repositories

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An [Interceptor] that adds the required API headers to every HTTP request.
 */
class AppXHeaderInterceptor : Interceptor {
    /**
     * Adds API key, profile and Content-Type headers to the request.
     *
     * @param chain The interceptor chain.
     * @return The response.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Headers are added, not set, so any header of the same name already on the request is
        // kept alongside these.
        val builder = original.newBuilder()
            .addHeader("X-Api-Key", AppXClientConfig.grapqhlAPIKey)
            .addHeader("profile", AppXClientConfig.profileString)
            .addHeader("Content-Type", "application/json")

        // Optionally add client-info header
        AppXClientConfig.clientInfo?.let {
            // Only sent when a client info value is configured; a null value leaves the header out
            // entirely.
            builder.addHeader("client-info", it)
        }

        return chain.proceed(builder.build())
    }
}
