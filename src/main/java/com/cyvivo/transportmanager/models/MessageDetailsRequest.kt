package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * Only ApiService refers to this class, so the fields follow its siblings.
 */
class MessageDetailsRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var language: String? = null,
        var message_id: String? = null
) : Serializable
