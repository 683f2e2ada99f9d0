package com.cyvivo.transportmanager.models

/**
 * The user/info reply's `list`, which is a single object.
 */
data class UserInfo(
        var user_name: String? = null,
        var user_last_name: String? = null,
        var user_email: String? = null,
        var user_profile_pic: String? = null
)
