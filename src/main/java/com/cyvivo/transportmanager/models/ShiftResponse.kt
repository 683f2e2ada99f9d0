package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Only ApiService refers to this class, so the fields follow its siblings.
 */
class ShiftResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<ShiftList>? = null
) : Serializable
