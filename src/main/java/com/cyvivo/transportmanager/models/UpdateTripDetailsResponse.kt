package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * result and message are non-null because the presenter uses them without !!.
 *
 * The trip and point fields are filled in by the client after a successful update (copied from
 * the request and the viewed trip), then the object is passed to the pick-up points step. The
 * coordinates are Doubles here, unlike the String coordinates elsewhere.
 */
class UpdateTripDetailsResponse(
        var result: Boolean = false,
        var message: String = "",
        var trip_id: String? = null,
        var trip_startpoint_address: String? = null,
        var trip_startpoint_lattitude: Double? = null,
        var trip_startpoint_longitude: Double? = null,
        var trip_endpoint_address: String? = null,
        var trip_endpoint_lattitude: Double? = null,
        var trip_endpoint_longitude: Double? = null,
        var bus_stops: ArrayList<PickUpPoints>? = null,
        var pickup_points: ArrayList<PickUpPoints>? = null
) : Serializable
