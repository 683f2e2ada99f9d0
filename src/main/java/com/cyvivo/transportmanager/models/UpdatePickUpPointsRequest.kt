package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * Only ApiService refers to this class, so the fields follow AddPickUpPointsRequest.
 */
class UpdatePickUpPointsRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var trip_id: String? = null,
        var pickup_points: ArrayList<PickUpPoints>? = null
) : Serializable
