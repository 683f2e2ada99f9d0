/*
 * Contract the presenter drives on the trips screen: counts, each list's content or error state,
 * the progress indicator and error messages. It is implemented by the Trips fragment.
 */
package com.cyvivo.transportmanager.fragments.trips

import com.cyvivo.transportmanager.models.OngoingTripsList
import com.cyvivo.transportmanager.models.UpcomingTripsList

interface TripsView {
    fun setTripsCount(
        scheduledTripsCount: String?,
        dispatchTripsCount: String?,
        upcomingTripsCount: String?,
        ongoingTripsCount: String?)

    fun setUpcomingTripsList(upcomingTripsLists: ArrayList<UpcomingTripsList>)

    fun setOngoingTripsList(ongoingTripsList: ArrayList<OngoingTripsList>)

    fun setUpcomingTripsListError()

    fun setOngoingTripsListError()

    fun showProgress()

    fun hideProgress()

    fun setError(message: String?)
}
