/*
 * Process-wide GraphQL client state: init builds a GET client with a 1 MiB HTTP cache and
 * AppXHeaderInterceptor, plus a second client with AuthHeaderInterceptor that uses Apollo's
 * default method. init must run before the lateinit clients, key, profile or endpoint are read, or
 * that access throws. The interceptors read accessToken and clientInfo on every request, so
 * selectClient's writes affect all later requests on both clients.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.cache.http.httpCache
import com.apollographql.apollo3.network.okHttpClient
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import java.io.File

object AppXClientConfig {
    lateinit var apolloClient: ApolloClient
    lateinit var apolloClientPost: ApolloClient
    var accessToken: String? = null
    var clientInfo: String? = null
    lateinit var grapqhlAPIKey: String
        private set
    lateinit var profileString: String
        private set
    lateinit var awsEndpointString: String
        private set

    val json = Json(from = Json.Default, builderAction = JsonConfigurator)
    var initialized: Boolean = false
        private set
    public fun selectClient(
        accessToken: String?, clientInfo: String?, postMode: Boolean): ApolloClient {
        // A null token keeps the previously stored one; only non-null values replace it.
        if (accessToken != null) {
            AppXClientConfig.accessToken = accessToken
        }

        // Always overwritten, so passing null drops the client-info header from later requests.
        AppXClientConfig.clientInfo = clientInfo
        return if (postMode) apolloClientPost else apolloClient
    }

    fun init(endpoint: String, awsEndpoint: String, cacheDir: String?, profile: String) {

        this.grapqhlAPIKey = "YOUR_GRAPHQL_API_KEY"
        this.awsEndpointString = awsEndpoint
        this.profileString = profile

        // The cache lives in an apolloCache subdirectory and is capped at 1024 * 1024 = 1,048,576
        // bytes.
        val cacheDirFile = File(cacheDir, "apolloCache")
        // Standard client (GET) with AppXHeaderInterceptor
        apolloClient = ApolloClient.Builder()
            .serverUrl(endpoint)
            .httpCache(cacheDirFile, 1024L * 1024)
            .httpMethod(HttpMethod.Get)
            .okHttpClient(
                OkHttpClient.Builder()
                    .addInterceptor(AppXHeaderInterceptor())
                    .build()
            )
            .build()
        // POST client with AuthHeaderInterceptor
        apolloClientPost = ApolloClient.Builder()
            .serverUrl(endpoint)
            .okHttpClient(
                OkHttpClient.Builder()
                    .addInterceptor(AuthHeaderInterceptor())
                    .build()
            )
            .build()
        initialized = true
    }

}
