package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/user/list and api/fm/user/driver_bus_assistant_list.
 */
class UserListRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var language: String? = null
) : Serializable
