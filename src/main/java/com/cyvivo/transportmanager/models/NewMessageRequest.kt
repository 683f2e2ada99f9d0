package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * message_from_id is the sender's own user_id.
 */
class NewMessageRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var message_from_id: String? = null,
        var message_to_id: String? = null,
        var message_subject: String? = null,
        var message_content: String? = null,
        var language: String? = null
) : Serializable
