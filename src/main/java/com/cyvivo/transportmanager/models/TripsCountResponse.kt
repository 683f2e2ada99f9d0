/*
 * Carries scheduled and dispatch trip counts as strings, plus the upcoming and ongoing trip lists;
 * each field is null when absent.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

class TripsCountResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var scheduled_trip_count: String? = null,
        var dispatch_trip_count: String? = null,
        var upcoming_trips: ArrayList<UpcomingTripsList>? = null,
        var ongoing_trips: ArrayList<OngoingTripsList>? = null
) : Serializable
