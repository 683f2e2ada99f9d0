/*
 * Display contract driven by the edit-vehicle presenter: progress, errors, the loaded vehicle
 * details, and each dropdown list paired with the index to preselect. That index is 0 when the
 * vehicle's current value is not found in the list.
 */
package com.cyvivo.transportmanager.activities.edit_vehicle

import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.VehicleDetails
import com.cyvivo.transportmanager.models.VehicleGroup

import java.util.ArrayList

interface EditVehicleView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String)
    fun setVehicleDetails(vehicleDetails: VehicleDetails)
    fun setVehicleTypesList(vehicleTypesList: ArrayList<String>, vehicleTypeSelection: Int)
    fun setFuelTypesList(fuelTypesList: ArrayList<String>, fuelTypeSelection: Int)
    fun setDriversList(driversList: ArrayList<DriverList>, driverSelection: Int)
    fun setVehicleGroupsList(vehicleGroupList: ArrayList<VehicleGroup>, vehicleGroupSelection: Int)
    fun setDeviceTypesList(deviceTypesList: ArrayList<String>, deviceTypeSelection: Int)
    fun onUpdateVehicleSuccess(message: String)
}
