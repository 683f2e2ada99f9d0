package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * audio carries the file content.
 */
class NewAnnouncementRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var mp3_name: String? = null,
        var audio: String? = null,
        var language: String? = null
) : Serializable
