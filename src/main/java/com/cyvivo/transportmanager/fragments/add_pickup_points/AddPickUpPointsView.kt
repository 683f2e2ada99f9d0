package com.cyvivo.transportmanager.fragments.add_pickup_points

import com.google.android.gms.maps.model.LatLng
import com.cyvivo.transportmanager.models.OptimisePickUpPointsResponse
import com.cyvivo.transportmanager.models.PickUpPoints

/**
 * Callbacks the presenter drives for a trip's pick-up points. A position is the index of the point
 * in the screen's [start, stops.., end] list when its address was asked for.
 */
interface AddPickUpPointsView {

    fun showProgress()
    fun hideProgress()
    fun setError(message: String)

    fun setPickUpPointsList(pickUpPointsList: ArrayList<PickUpPoints>)
    fun showRoute(routeList: List<List<LatLng>>?)
    fun setPickUpPointAddress(address: String, position: Int)
    fun onPickUpPointGeoCodes(mPickUpPoints: PickUpPoints)

    fun onAddPickUpPointSuccess(message: String)
    fun onOptimisePickUpPointSuccess(optimisePickUpPointsResponse: OptimisePickUpPointsResponse)
}
