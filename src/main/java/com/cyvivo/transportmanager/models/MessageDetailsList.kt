/*
 * One message in a thread: sender id, text and timestamp, all strings.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

data class MessageDetailsList(
        var message_from_id: String? = null,
        var message_content: String? = null,
        var message_date_time: String? = null
) : Serializable
