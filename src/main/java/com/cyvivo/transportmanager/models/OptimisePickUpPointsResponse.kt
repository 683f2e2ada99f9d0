package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * pickup_points holds the stops in optimised order, without the start and end points.
 */
class OptimisePickUpPointsResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var pickup_points: ArrayList<PickUpPoints>? = null
) : Serializable
