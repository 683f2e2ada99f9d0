package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * The start and end points are sent separately from the stops in pickup_points.
 */
class OptimisePickUpPointsRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var start_point_address: String? = null,
        var start_point_lattitude: String? = null,
        var start_point_longitude: String? = null,
        var end_point_address: String? = null,
        var end_point_lattitude: String? = null,
        var end_point_longitude: String? = null,
        var pickup_points: ArrayList<PickUpPoints>? = null
) : Serializable
