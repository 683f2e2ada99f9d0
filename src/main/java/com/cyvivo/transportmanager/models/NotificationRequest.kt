package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * Only ApiService refers to this class, so the fields follow its siblings. page_no
 * carries the next_page_no of the previous reply.
 */
class NotificationRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var language: String? = null,
        var page_no: String? = null
) : Serializable
