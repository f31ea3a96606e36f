/*
 * Builds one Retrofit instance on the object's first use, with Gson conversion and main-thread
 * callbacks, and hands out ApiRequest implementations backed by it.
 */
package com.evnolix.horusreport.api

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit

object RetrofitClient {

    private const val BASE_URL = "https://reports-api.example/prod/android/"
    private val retrofit: Retrofit

    init {
        val builder = Retrofit.Builder()
        builder.baseUrl(BASE_URL)
        builder.addConverterFactory(converter.gson.GsonConverterFactory.create())
        // Answers reach the main thread, where the callers touch their views.
        builder.callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        retrofit = builder.build()
    }

    @JvmStatic
    fun createApiRequest(): ApiRequest {
        // Each call creates a new ApiRequest proxy over the same shared Retrofit instance.
        return retrofit.create(ApiRequest::class.java)
    }
}
