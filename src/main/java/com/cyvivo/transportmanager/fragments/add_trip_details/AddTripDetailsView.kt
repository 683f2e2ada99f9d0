package com.cyvivo.transportmanager.fragments.add_trip_details

import com.google.android.gms.maps.model.LatLng
import com.cyvivo.transportmanager.models.AddTripDetailsResponse
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.VehicleList

/**
 * Callbacks the presenter drives for the add-trip form. Coordinates arrive as strings, and they are
 * Constants.EMPTY when geocoding finds nothing.
 */
interface AddTripDetailsView {

    fun showProgress()
    fun hideProgress()
    fun setError(errorMsg: String?)

    fun setDriversList(driversList: ArrayList<DriverList>)
    fun setVehiclesList(vehiclesList: ArrayList<VehicleList>)
    fun setWeekendList(weekend_days: ArrayList<String>)

    fun onStartPointGeoCodes(lattitude: String, longitude: String)
    fun onEndPointGeoCodes(lattitude: String, longitude: String)
    fun onStartPointAddress(address: String)
    fun onEndPointAddress(address: String)

    fun showRoute(routesList: List<List<LatLng>>?)

    fun onAddTripDetailsSuccess(tripData: AddTripDetailsResponse)
}
