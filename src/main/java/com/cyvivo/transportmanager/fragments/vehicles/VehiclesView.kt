/*
 * Callbacks the presenter uses to drive the vehicle screen's progress, errors, counts and role
 * updates.
 */
package com.cyvivo.transportmanager.fragments.vehicles

import com.cyvivo.transportmanager.models.HomeDataResponse

interface VehiclesView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun showVehicleCounts(mResponse: HomeDataResponse?)
    fun onUpdateBusAssistanceStatus()
}
