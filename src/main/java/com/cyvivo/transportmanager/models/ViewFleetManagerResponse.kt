package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/fleetmanager/view; only the first entry is used.
 */
class ViewFleetManagerResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<ViewFleetManager>? = null
) : Serializable
