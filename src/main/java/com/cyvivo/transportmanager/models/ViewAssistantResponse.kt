package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/helper/view; only the first entry is used.
 */
class ViewAssistantResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<VehicleAssistantList>? = null
) : Serializable
