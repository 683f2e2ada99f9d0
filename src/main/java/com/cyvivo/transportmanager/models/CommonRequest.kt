package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Credentials-only body (audio/list, helper/list, scheduletrip/info). user_id is set only for
 * fleet managers.
 */
class CommonRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var language: String? = null
) : Serializable
