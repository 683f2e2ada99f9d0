package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/transportmanager/view; only the first entry is used.
 */
class ViewTransportManagerResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<ViewTransportManager>? = null
) : Serializable
