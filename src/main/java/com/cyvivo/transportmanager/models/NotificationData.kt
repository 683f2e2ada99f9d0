package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * notification_type is Constants.EMERGENCY or Constants.ALERT. notification_android_link is the
 * notify link "<type>/<id>[/<fromUserId>/<toUserId>]".
 */
data class NotificationData(
        var notification_id: String? = null,
        var notification_text: String? = null,
        var notification_type: String? = null,
        var notification_date: String? = null,
        var notification_time: String? = null,
        var notification_android_link: String? = null
) : Serializable
