package com.cyvivo.transportmanager.models

import com.cyvivo.transportmanager.adapters.ViewDriver
import java.io.Serializable

/**
 * Reply of api/fm/driver/view; only the first entry is used.
 */
class ViewDriverResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<ViewDriver>? = null
) : Serializable
