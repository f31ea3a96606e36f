package com.evnolix.horusreport.api

import k.s

object RetrofitClient {

    private const val BASE_URL = "https://reports-api.example/prod/android/"
    private val retrofit: s

    /**
     * Runs once, on first access to the object, so every caller shares one configured instance.
     */
    init {
        val builder = s.b()
        builder.b(BASE_URL)
        builder.a(k.x.a.a.f())
        retrofit = builder.d()
    }

    fun createApiRequest(): ApiRequest {
        val apiService = retrofit.b(ApiRequest::class.java)
        return apiService
    }
}
