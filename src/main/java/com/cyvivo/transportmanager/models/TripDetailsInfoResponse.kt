package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Lists offered when a trip is added: drivers, vehicles and the weekend day names, which the
 * screen lowercases to weekday keys.
 * The reader (AddTripDetailsPresenter) is not in the tree, so these names are inferred.
 */
class TripDetailsInfoResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var driver_list: ArrayList<DriverList>? = null,
        var vehicle_list: ArrayList<VehicleList>? = null,
        var weekend_days: ArrayList<String>? = null
) : Serializable
