package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/user/info. `list` is a single object.
 */
class UserInfoResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: UserInfo? = null
) : Serializable
