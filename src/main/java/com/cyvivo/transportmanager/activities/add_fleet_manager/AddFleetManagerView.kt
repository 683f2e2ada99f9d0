/*
 * Screen operations the fleet-manager presenter drives: progress toggling, the add-success
 * message, filling the vehicle list and showing errors.
 */
package com.cyvivo.transportmanager.activities.add_fleet_manager

import com.cyvivo.transportmanager.models.VehicleList

interface AddFleetManagerView {

    fun showProgress()
    fun hideProgress()
    fun onAddFleetManagerSuccess(message: String)
    fun setVehiclesList(vehiclesList: ArrayList<VehicleList>)
    fun setError(message: String)
}
