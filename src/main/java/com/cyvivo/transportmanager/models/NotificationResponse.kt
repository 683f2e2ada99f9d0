package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * next_page_no is the token for the next page; empty or Constants.FALSE means there is none.
 * Only ApiService refers to this class, so these names are inferred.
 */
class NotificationResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<NotificationData>? = null,
        var next_page_no: String? = null
) : Serializable
