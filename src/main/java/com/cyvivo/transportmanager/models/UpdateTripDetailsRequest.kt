package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * Times are HH:mm:ss and dates yyyy-MM-dd.
 */
class UpdateTripDetailsRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var trip_id: String? = null,
        var trip_name: String? = null,
        var trip_startpoint_address: String? = null,
        var trip_startpoint_lattitude: String? = null,
        var trip_startpoint_longitude: String? = null,
        var trip_endpoint_address: String? = null,
        var trip_endpoint_lattitude: String? = null,
        var trip_endpoint_longitude: String? = null,
        var trip_type: String? = null,
        var trip_start_time: String? = null,
        var trip_end_time: String? = null,
        var trip_start_date: String? = null,
        var trip_end_date: String? = null,
        var driver_id: String? = null,
        var vehicle_id: String? = null,
        var week_days: ArrayList<WeekDays>? = null
) : Serializable
