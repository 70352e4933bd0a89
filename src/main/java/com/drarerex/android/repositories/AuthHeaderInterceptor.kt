package com.drarerex.android.repositories

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An [Interceptor] that adds the required API headers for authenticated (POST) requests.
 */
class AuthHeaderInterceptor : Interceptor {
    /**
     * Adds API key, profile, Authorization and Content-Type headers to the request.
     *
     * @param chain The interceptor chain.
     * @return The response.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Unlike AppXHeaderInterceptor, this one adds the bearer token, and it is used only by the
        // POST client.
        val original = chain.request()
        val builder = original.newBuilder()
            .addHeader("X-Api-Key", AppXClientConfig.grapqhlAPIKey)
            .addHeader("profile", AppXClientConfig.profileString)
            .addHeader("Content-Type", "application/json")

        // Add Authorization header if access token is present
        AppXClientConfig.accessToken?.let {
            // Only sent when an access token is configured; a null token gives an unauthenticated
            // request with the same other headers.
            builder.addHeader("Authorization", "Bearer $it")
        }

        // Optionally add client-info header
        AppXClientConfig.clientInfo?.let {
            builder.addHeader("client-info", it)
        }

        return chain.proceed(builder.build())
    }
}
