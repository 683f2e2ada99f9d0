package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * result is non-null because the callers test it without !!.
 */
class NewMessageResponse(
        var result: Boolean = false,
        var message: String? = null,
        var message_id: String? = null
) : Serializable
