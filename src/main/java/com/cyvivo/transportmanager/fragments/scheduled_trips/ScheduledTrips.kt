package com.cyvivo.transportmanager.fragments.scheduled_trips

import com.cyvivo.transportmanager.fragments.trips.Trips

/**
 * The trips tab: the trips overview, whose cards lead to the scheduled and the dispatch trip lists.
 */
typealias ScheduledTrips = Trips
