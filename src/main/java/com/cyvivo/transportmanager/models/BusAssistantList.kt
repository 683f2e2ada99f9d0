package com.cyvivo.transportmanager.models

/**
 * A bus assistant (helper) row of api/fm/helper/list. id is the vehicle_assistant_id that view,
 * update and delete take.
 */
data class BusAssistantList(
        var id: String? = null,
        var helper_name: String = "",
        var email: String? = null,
        var contact_number: String? = null,
        var profile_pic: String? = null
)
