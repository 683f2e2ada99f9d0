package com.cyvivo.transportmanager.interfaces

import com.cyvivo.transportmanager.models.AddTripDetailsResponse

/**
 * The add-trip screen's steps report to their host: the trip is saved (go on to its pick-up
 * points), then its pick-up points are saved (done).
 */
interface AddScheduledTripsCallback {
    fun onAddTripDetailsSuccess(tripData: AddTripDetailsResponse)
    fun onAddPickUpPointsSuccess()
}
