package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Passed on to the pick-up points step as a Serializable argument. Note the spelling
 * pickUp_points here.
 */
class AddTripDetailsResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var trip_id: String? = null,
        var trip_startpoint_address: String? = null,
        var trip_startpoint_lattitude: String? = null,
        var trip_startpoint_longitude: String? = null,
        var trip_endpoint_address: String? = null,
        var trip_endpoint_lattitude: String? = null,
        var trip_endpoint_longitude: String? = null,
        var pickUp_points: ArrayList<PickUpPoints>? = null
) : Serializable
