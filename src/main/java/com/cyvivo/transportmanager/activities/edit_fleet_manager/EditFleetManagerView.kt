/*
 * Screen contract the presenter calls for progress, error text, the loaded fleet manager and
 * vehicles, and the update result message.
 */
package com.cyvivo.transportmanager.activities.edit_fleet_manager

import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.models.ViewFleetManager

interface EditFleetManagerView {
    fun setError(message: String)
    fun showProgress()
    fun hideProgress()
    fun setFleetManagerDetails(viewFleetManager: ViewFleetManager)
    fun setVehiclesList(vehiclesList: ArrayList<VehicleList>)
    fun onUpdateFleetManagerSuccess(message: String?)
}
