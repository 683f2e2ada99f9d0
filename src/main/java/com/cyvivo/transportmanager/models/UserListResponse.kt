package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/user/list and api/fm/user/driver_bus_assistant_list.
 */
class UserListResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<UserList>? = null
) : Serializable
