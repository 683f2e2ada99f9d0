/*
 * Wraps a message list reply: result flag, message and MessagesList rows.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

class MessagesResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<MessagesList>? = null
) : Serializable
