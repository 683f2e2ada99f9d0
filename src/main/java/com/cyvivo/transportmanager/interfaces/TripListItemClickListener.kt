package com.cyvivo.transportmanager.interfaces

/**
 * Row actions of the trip lists: the trip itself, and messaging or calling its driver.
 */
interface TripListItemClickListener {
    fun onSelectedTrip(tripId: String?)
    fun onMessage(mobileNumber: String?)
    fun onCall(mobileNumber: String?)
}
