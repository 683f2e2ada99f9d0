package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Passed between screens as a Serializable extra, so every nested model is Serializable too.
 */
class ViewTripResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<TripsList>? = null,
        var driver_list: ArrayList<DriverList>? = null,
        var vehicle_list: ArrayList<VehicleList>? = null,
        var week_days: ArrayList<WeekDays>? = null,
        var bus_stops: ArrayList<PickUpPoints>? = null,
        var pickup_points: ArrayList<PickUpPoints>? = null
) : Serializable
