/*
 * Groups a notification delete request's fields; ids sit in a mutable list, everything starts
 * null.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

class DeleteNotificationRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var notification_ids: ArrayList<String>? = null,
        var language: String? = null
) : Serializable
