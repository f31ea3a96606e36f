/*
 * Holds the code and device id that Gson serializes into the request body.
 */
package com.evnolix.horusreport.api.request

class DeviceCodeRequest(
    private val code: String,
    private val deviceId: String
)
