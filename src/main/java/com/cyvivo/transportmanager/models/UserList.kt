package com.cyvivo.transportmanager.models

/**
 * A user from user/list or user/driver_bus_assistant_list. The client also adds "all" entries
 * with an empty user_id.
 */
data class UserList(
        var user_id: String? = null,
        var user_name: String? = null,
        var user_last_name: String? = null,
        var user_role: String? = null,
        var name: String? = null,
        var profile_image: String? = null
)
