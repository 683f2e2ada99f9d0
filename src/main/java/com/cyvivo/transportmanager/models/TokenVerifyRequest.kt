package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/register/verify. verification_code is the 4-digit code from the register reply.
 */
class TokenVerifyRequest(
        var verification_code: String? = null,
        var device_token: String? = null,
        var device_id: String? = null,
        var app_type: String? = null,
        var device_os: String? = null,
        var language: String? = null
) : Serializable
