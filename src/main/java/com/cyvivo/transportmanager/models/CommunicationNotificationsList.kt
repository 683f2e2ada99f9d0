/*
 * One notification row: the message text, its date-time and a profile picture, each under its JSON
 * key and nullable.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

data class CommunicationNotificationsList(
        var notification_driver_message: String? = null,
        var notification_driver_driver: String? = null,
        var notification_driver_datetime: String? = null,
        var notification_driver_profile_pic: String? = null
) : Serializable
