package com.cyvivo.transportmanager.interfaces

import com.cyvivo.transportmanager.models.VehicleList

/**
 * Row actions of the vehicle lists: the row itself, and messaging or calling the driver.
 */
interface VehicleListCommunicator {
    fun onVehiceSelection(vehicleList: VehicleList)
    fun onMessage(mobileNumber: String?)
    fun onCall(mobileNumber: String?)
}
