/*
 * Holds the account credentials, a user id and a language.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every field defaults to null, so a no-argument constructor exists.
 */
class MessagesRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var language: String? = null
) : Serializable
