package com.cyvivo.transportmanager.activities.vehicle_status_list

import com.cyvivo.transportmanager.models.VehicleList

/**
 * Screen contract of the vehicle lists by status (running, parked, idle, untracked, never tracked).
 */
interface VehicleStatusListView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun setSuccess(message: String?)
    fun onVehiclesList(vehiclesList: ArrayList<VehicleList>)
}
