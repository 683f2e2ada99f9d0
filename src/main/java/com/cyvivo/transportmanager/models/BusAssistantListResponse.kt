package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/helper/list.
 */
class BusAssistantListResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<BusAssistantList>? = null
) : Serializable
