package com.cyvivo.transportmanager.activities.edit_profile_bus_assistant

import com.cyvivo.transportmanager.models.VehicleAssistantList

/**
 * Screen contract driven by the presenter: toggling progress, filling assistant details,
 * confirming an update and showing error messages.
 */
interface EditProfileBusAssistantView {

    fun showProgress()
    fun hideProgress()
    fun setVehicleAssistantDetails(vehicleAssistantList: VehicleAssistantList)
    fun onUpdateVehicleAssistantSuccess(message: String)
    fun setError(message: String)

}
