/*
 * Defines the screen contract the presenter calls so that it never touches the UI directly.
 * Geocode results arrive as latitude and longitude strings, which are empty when no address
 * matched. Routes arrive as a list of coordinate lists.
 */
package com.cyvivo.transportmanager.fragments.edit_trip_details

import com.google.android.gms.maps.model.LatLng
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.UpdateTripDetailsResponse
import com.cyvivo.transportmanager.models.VehicleList

import java.util.ArrayList

interface EditTripDetailsView {

    fun showProgress()
    fun hideProgress()
    fun setError(message : String)

    fun onUpdateTripDetailsSuccess(updateTripDetailsResponse: UpdateTripDetailsResponse)

    fun setDriversList(driverLists: ArrayList<DriverList>)
    fun setVehiclesList(vehicleLists: ArrayList<VehicleList>)

    fun onStartPointAddress(address: String)
    fun onEndPointAddress(address: String)

    fun onStartPointGeoCodes(lattitude: String, longitude: String)
    fun onEndPointGeoCodes(lattitude: String, longitude: String)

    /**
     * Each inner list is one route's path; the presenter calls this only when parsing produced a
     * non-empty list.
     */
    fun showRoute(routeList: List<List<LatLng>>?)
}
