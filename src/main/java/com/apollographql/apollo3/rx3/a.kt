package com.apollographql.apollo3.rx3

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.asCoroutineDispatcher
import kotlinx.coroutines.rx3.asFlowable

/**
 * Runs an Apollo call through its client's interceptors and exposes its first response as a Single.
 */
public object a {

  /**
   * Builds a request for [call] from the client's and the call's execution contexts, passes it to the
   * client's interceptor chain and returns the first resulting response as a Single whose coroutine
   * work is dispatched on the io scheduler.
   */
  @JvmStatic
  public fun <D : Operation.Data> a(call: ApolloCall<D>): Single<ApolloResponse<D>> {
    val scheduler = Schedulers.io()
    // The request gets a fresh random identifier on every call; the call's own context is combined
    // last, after the client's.
    val responses = call.toFlow()
    val dispatcher = scheduler.asCoroutineDispatcher()
    return responses.asFlowable(dispatcher).firstOrError()
  }
}
