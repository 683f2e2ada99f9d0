package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/instantpickup/build. pickup_date and end_date are YYYY-MM-DD, pickup_time is
 * HH:mm:ss. end_date and the day flags ("1"/"0") are set only for a repeating trip.
 */
class AddInstantRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var vehicle_id: String? = null,
        var driver_id: String? = null,
        var passenger_name: String? = null,
        var passenger_mob: String? = null,
        var pickup_point: String? = null,
        var drop_point: String? = null,
        var pickup_latitude: String? = null,
        var pickup_longitude: String? = null,
        var drop_latitude: String? = null,
        var drop_longitude: String? = null,
        var pickup_date: String? = null,
        var pickup_time: String? = null,
        var pickup_status: String? = null,
        var status: String? = null,
        var pickup_repeat: String? = null,
        var end_date: String? = null,
        var sunday: String? = null,
        var monday: String? = null,
        var tuesday: String? = null,
        var wednesday: String? = null,
        var thursday: String? = null,
        var friday: String? = null,
        var saturday: String? = null
) : Serializable
