package com.cyvivo.transportmanager.activities.dispatch_trip

import com.cyvivo.transportmanager.activities.scheduled_trip.ScheduledTrips
import com.cyvivo.transportmanager.models.ViewTripResponse

/**
 * The dispatch trips, opened from the trips overview when the customer's dispatch setting is on:
 * the trip list on the dispatch endpoints.
 */
class DispatchTrips : ScheduledTrips() {
    override val isDispatch = true

    /** A dispatch trip is not edited on the scheduled trip screens. */
    override fun onTripDetails(viewTripResponse: ViewTripResponse) {}

    /** Nor added there. */
    override fun onAddTrip() {}
}
