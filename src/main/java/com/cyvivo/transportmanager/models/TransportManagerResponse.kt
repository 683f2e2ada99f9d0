package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/transportmanager/list.
 */
class TransportManagerResponse(
        var result: Boolean = false,
        var message: String? = null,
        var list: ArrayList<TransportManagerList>? = null
) : Serializable
