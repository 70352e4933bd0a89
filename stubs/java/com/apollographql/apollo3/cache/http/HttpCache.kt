// Stand-in for com.apollographql.apollo3:apollo-http-cache 3.x (not served): httpCache(File, Long)
// on ApolloClient.Builder, HttpFetchPolicy and httpFetchPolicy(...) on calls. GET responses are
// kept on disk; as in the real library the call's policy travels to the interceptor in a header.
package com.apollographql.apollo3.cache.http

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.MutableExecutionOptions
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import java.io.File

enum class HttpFetchPolicy {
    CacheFirst,
    CacheOnly,
    NetworkFirst,
    NetworkOnly
}

internal const val FETCH_POLICY_HEADER = "X-APOLLO-CACHE-FETCH-POLICY"

fun <T> MutableExecutionOptions<T>.httpFetchPolicy(httpFetchPolicy: HttpFetchPolicy): T =
    addHttpHeader(FETCH_POLICY_HEADER, httpFetchPolicy.name)

fun ApolloClient.Builder.httpCache(directory: File, maxSize: Long): ApolloClient.Builder =
    addHttpInterceptor(DiskHttpCacheInterceptor(directory, maxSize))

/**
 * Answers GET requests from files named by the SHA-256 of their URL; successful network answers
 * are stored. The oldest files go when the directory grows past maxSize.
 */
class DiskHttpCacheInterceptor(private val directory: File, private val maxSize: Long) : HttpInterceptor {

    override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse {
        val policy = request.headers.firstOrNull { it.name == FETCH_POLICY_HEADER }?.value
            ?.let { HttpFetchPolicy.valueOf(it) } ?: HttpFetchPolicy.CacheFirst
        val stripped = request.newBuilder()
            .headers(request.headers.filter { it.name != FETCH_POLICY_HEADER })
            .build()
        if (request.method != HttpMethod.Get) {
            return chain.proceed(stripped)
        }
        val file = File(directory, request.url.encodeUtf8().sha256().hex())

        if (policy == HttpFetchPolicy.CacheFirst || policy == HttpFetchPolicy.CacheOnly) {
            read(file)?.let { return it }
            if (policy == HttpFetchPolicy.CacheOnly) {
                throw IllegalStateException("No cached response for ${request.url}")
            }
        }
        val response = try {
            chain.proceed(stripped)
        } catch (e: Exception) {
            if (policy == HttpFetchPolicy.NetworkFirst) read(file)?.let { return it }
            throw e
        }
        if (response.statusCode !in 200..299) {
            return response
        }
        val body = response.body?.readByteArray() ?: ByteArray(0)
        write(file, body)
        return HttpResponse.Builder(response.statusCode)
            .headers(response.headers)
            .body(Buffer().write(body))
            .build()
    }

    private fun read(file: File): HttpResponse? = synchronized(this) {
        if (!file.isFile) return null
        HttpResponse.Builder(200)
            .addHeader("Content-Type", "application/json")
            .body(Buffer().write(file.readBytes()))
            .build()
    }

    private fun write(file: File, body: ByteArray) = synchronized(this) {
        directory.mkdirs()
        file.writeBytes(body)
        // Eviction goes by write time, so reading a file does not protect it, unlike the
        // least-recently-used disk cache behind Apollo's HTTP cache.
        val files = directory.listFiles().orEmpty().sortedBy { it.lastModified() }.toMutableList()
        var size = files.sumOf { it.length() }
        while (size > maxSize && files.size > 1) {
            val oldest = files.removeAt(0)
            size -= oldest.length()
            oldest.delete()
        }
    }

    override fun dispose() = Unit
}
