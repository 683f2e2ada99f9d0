/*
 * Implemented by the trip list activity; the presenter shows progress before a request and hides
 * it before reporting each reply's outcome.
 */
package com.cyvivo.transportmanager.activities.scheduled_trip

import com.cyvivo.transportmanager.models.TripsList
import com.cyvivo.transportmanager.models.ViewTripResponse

/**
 * Screen contract of the trip lists (scheduled and dispatch).
 */
interface ScheduledTripsView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun setSuccess(message: String?)
    fun onTripsList(tripsList: ArrayList<TripsList>)
    fun onTripDetails(viewTripResponse: ViewTripResponse)
}
