package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists. Times are HH:mm:ss.
 * Only ApiService refers to this class, so the fields follow its siblings.
 */
class UpdateShiftTimeRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var language: String? = null,
        var shift_id: String? = null,
        var shift_start_time: String? = null,
        var shift_end_time: String? = null
) : Serializable
