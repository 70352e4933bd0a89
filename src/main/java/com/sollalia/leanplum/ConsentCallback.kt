/*
 * Receives the result of the consent request that the Leanplum manager enqueues. Both handlers
 * have empty bodies, so neither outcome changes anything.
 */
package com.sollalia.leanplum

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConsentCallback : Callback<ResponseBody> {
    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {

    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

    }
}
