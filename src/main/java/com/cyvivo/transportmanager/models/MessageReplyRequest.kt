package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * Only ApiService refers to this class, so the fields follow NewMessageRequest.
 */
class MessageReplyRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var message_id: String? = null,
        var message_from_id: String? = null,
        var message_to_id: String? = null,
        var message_content: String? = null,
        var language: String? = null
) : Serializable
