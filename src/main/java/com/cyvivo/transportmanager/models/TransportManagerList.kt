package com.cyvivo.transportmanager.models

/**
 * A row of the transportmanager/list reply. id is the tm_id.
 */
data class TransportManagerList(
        var id: String? = null,
        var user_name: String? = null,
        var user_last_name: String? = null,
        var user_mobile: String? = null,
        var user_email: String? = null,
        var user_profile_pic: String? = null
)
