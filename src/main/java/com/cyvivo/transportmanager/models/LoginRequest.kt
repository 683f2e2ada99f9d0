package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/login. No api_key: the reply supplies it. username is the e-mail address.
 */
class LoginRequest(
        var app_type: String? = null,
        var device_os: String? = null,
        var device_id: String? = null,
        var device_token: String? = null,
        var username: String? = null,
        var password: String? = null
) : Serializable
