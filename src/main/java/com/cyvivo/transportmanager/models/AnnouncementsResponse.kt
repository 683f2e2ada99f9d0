package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * list is non-null because one caller passes it on without !!.
 */
class AnnouncementsResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<AnnouncementsList> = ArrayList()
) : Serializable
