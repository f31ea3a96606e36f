/*
 * Declares the Retrofit call that posts a device code request body to the code endpoint.
 */
package com.evnolix.horusreport.api

import com.evnolix.horusreport.api.request.DeviceCodeRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiRequest {

    @POST("code")
    fun sendDeviceCode(@Body request: DeviceCodeRequest): Call<Void>
}
