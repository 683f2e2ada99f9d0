package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/register and api/fm/user/resend_verification_code.
 */
class RegisterResponse(
        var result: Boolean? = null,
        var temp_user_id: String? = null,
        var verification_code: String? = null,
        var message: String? = null
) : Serializable
