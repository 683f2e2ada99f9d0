package com.cyvivo.transportmanager.interfaces

import com.cyvivo.transportmanager.models.UpdateTripDetailsResponse

/**
 * The edit-trip screen's steps report to their host: the trip is updated (go on to its pick-up
 * points), then its pick-up points are updated (done).
 */
interface EditTripsCallback {
    fun onUpdateTripDetailsSuccess(updateTripDetailsResponse: UpdateTripDetailsResponse)
    fun onEditPickUpPointsSuccess()
}
