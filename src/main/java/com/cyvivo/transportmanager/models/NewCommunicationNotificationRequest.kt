package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * The caller is not in the tree, so these names are inferred. driver_id is the recipient's user_id.
 */
class NewCommunicationNotificationRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var language: String? = null,
        var driver_id: String? = null,
        var notification_driver_message: String? = null
) : Serializable
