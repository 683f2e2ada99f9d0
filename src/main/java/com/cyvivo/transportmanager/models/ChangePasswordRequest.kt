package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/user/changepassword_by_id.
 */
class ChangePasswordRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var old_password: String? = null,
        var password: String? = null
) : Serializable
