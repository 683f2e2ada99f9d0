package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * One trip row. scheduletrip/view fills the trip_start_point_* / trip_end_point_* address and
 * coordinate keys; dispatch/list fills the vehicle, driver and count keys and the plain
 * trip_start_point / trip_end_point addresses.
 */
data class TripsList(
        var trip_id: String? = null,
        var trip_name: String? = null,
        var trip_start_point_address: String? = null,
        var trip_end_point_address: String? = null,
        var trip_start_point_lattitude: String? = null,
        var trip_start_point_longitude: String? = null,
        var trip_end_point_lattitude: String? = null,
        var trip_end_point_longitude: String? = null,
        var trip_start_time: String? = null,
        var trip_end_time: String? = null,
        var trip_start_date: String? = null,
        var trip_end_date: String? = null,
        var trip_start_point: String? = null,
        var trip_end_point: String? = null,
        var driver_id: String? = null,
        var vehicle_id: String? = null,
        var vehicle_number: String? = null,
        var vehicle_type: String? = null,
        var order_count: String? = null,
        var delivery_point_count: String? = null,
        var driver_name: String? = null,
        var driver_phone_number: String? = null,
        var driver_gender: String? = null,
        var driver_profile_pic: String? = null
) : Serializable
