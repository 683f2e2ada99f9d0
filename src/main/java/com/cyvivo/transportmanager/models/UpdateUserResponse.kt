package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/user/profileupdate.
 */
class UpdateUserResponse(
        var result: Boolean = false,
        var user: UserDetails? = null,
        var is_registered: Boolean? = null,
        var message: String? = null
) : Serializable
