package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * sender_name is never set; message_from_id is set only on rows the client builds after sending.
 */
data class MessagesList(
        var message_id: String? = null,
        var message_subject: String? = null,
        var message_from_id: String? = null,
        var message_to_id: String? = null,
        var sender_name: String? = null,
        var receiver_name: String? = null,
        var receiver_profile_pic: String? = null,
        var message_date_time: String? = null
) : Serializable
