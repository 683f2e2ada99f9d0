package com.cyvivo.transportmanager.models

/**
 * Client-side row of the users screen: a title, its count and a drawable resource id.
 */
data class UserTitleList(
        var userTitle: String = "",
        var userCount: String? = null,
        var userImage: Int? = null
)
