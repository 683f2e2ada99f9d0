/*
 * Callbacks the presenter uses to drive the screen: progress, errors and the list, which may be
 * null.
 */
package com.cyvivo.transportmanager.activities.vehicle_listing

import com.cyvivo.transportmanager.models.VehicleList

interface VehicleListingView  {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun onVehiclesList(vehiclesList: ArrayList<VehicleList>?)
}
