/*
 * Declares what the running-vehicle screen must provide to its presenter: progress and error
 * display, and drawing of the vehicle, customer, pickup points, parking slots and route on the
 * map.
 */
package com.cyvivo.transportmanager.activities.running_vehicles

import com.google.android.gms.maps.model.LatLng
import com.cyvivo.transportmanager.models.Customer
import com.cyvivo.transportmanager.models.ParkingSlots
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.models.VehicleList

interface RunningVehiclesView {
    fun showVehiclePosition(vehicleList: VehicleList?)

    fun showPickupPoints(pickUpPointsList: List<PickUpPoints>?)

    fun showProgress()
    fun hideProgress()
    fun showParkingSlots(parkingSlotsList: List<ParkingSlots>?)
    /**
     * Called after each accepted poll with the stored vehicle whose position fields were just
     * overwritten.
     */
    fun updateVehiclePosition(vehicleList: VehicleList?)
    fun showRoute(routeList: List<List<LatLng>>)
    fun setError(message: String?)
    fun showCustomerLocation(customer: Customer?)
}
