package com.evnolix.horusreport.api

import com.evnolix.horusreport.api.request.DeviceCodeRequest
import k.b
import k.y.a
import k.y.o

/**
 * Instances come from RetrofitClient.createApiRequest.
 */
interface ApiRequest {

    @o("code")
    fun sendDeviceCode(@a request: DeviceCodeRequest): b<Void>
}
