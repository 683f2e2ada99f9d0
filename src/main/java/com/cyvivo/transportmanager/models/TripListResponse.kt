package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Serves both scheduletrip/list and dispatch/list.
 */
class TripListResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<TripsList>? = null
) : Serializable
