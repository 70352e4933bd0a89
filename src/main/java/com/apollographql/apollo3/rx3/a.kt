package com.apollographql.apollo3.rx3

import com.apollographql.apollo3.api.e
import com.apollographql.apollo3.api.q
import com.apollographql.apollo3.api.t
import com.apollographql.apollo3.api.u
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID
import kotlinx.coroutines.rx3.j
import kotlinx.coroutines.s0
import kotlin.coroutines.f

/**
 * Runs an Apollo call through its client's interceptors and exposes the responses as a Flowable.
 */
public object a {

  /**
   * Builds a request for [call] from the client's and the call's execution contexts, passes it to the
   * client's interceptor chain and returns the resulting responses as a Flowable whose coroutine
   * work is dispatched on the io scheduler.
   */
  @JvmStatic
  public fun a(call: com.apollographql.apollo3.a<*>): io.reactivex.rxjava3.internal.operators.flowable.a<*> {
    val scheduler = Schedulers.io()
    val operation = call.b
    UUID.randomUUID()
    val callContext = call.c
    val client = call.a
    val clientContext = client.j
    val extraContext = client.e_3
    val emptyContext = q.b
    val mergedContext = (if (extraContext === emptyContext) clientContext else extraContext.a(clientContext, u.d) as t)
      .d(client.h)
      .d(callContext)
    val requestUuid = UUID.randomUUID()
    emptyContext.d(clientContext)
    // The call's own context is combined last, after the client and merged contexts.
    val requestContext = clientContext.d(extraContext).d(mergedContext).d(callContext)
    // The request gets a fresh random identifier on every call.
    val request = e(operation, requestUuid, requestContext, client.i, null, null, null, null, null)
    val interceptors = client.g as Collection<com.apollographql.apollo3.interceptor.a>
    val chain = kotlin.collections.q.b0(client.k_2, interceptors)
    // The chain is started at its first interceptor with index 1 passed on, so it must hold at
    // least one interceptor; an empty chain fails here before any request is sent.
    if (chain.size <= 0) {
      throw IllegalStateException("Check failed.")
    }
    val responses = (chain[0] as com.apollographql.apollo3.interceptor.a)
      .a(request, com.apollographql.apollo3.interceptor.b(1, chain))
    val dispatcher = if (scheduler is kotlinx.coroutines.rx3.b) null else j(scheduler)
    kotlinx.coroutines.reactive.h.a
    val context = f.a.a_2.c(s0.b_3, dispatcher)
    val publisher = kotlinx.coroutines.reactive.b(responses, context)
    io.reactivex.rxjava3.core.b.a_4
    val flowable = if (publisher is io.reactivex.rxjava3.core.b<*>) publisher else io.reactivex.rxjava3.internal.operators.flowable.b(publisher)
    return io.reactivex.rxjava3.internal.operators.flowable.a(flowable)
  }
}
