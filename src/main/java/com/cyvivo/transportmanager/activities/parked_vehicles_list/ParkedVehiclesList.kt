/*
 * Gives VehicleStatusList its title, tag and ParkedVehiclesListAdapter, and acts as both the
 * adapter's communicator and the trip dialog's listener.
 */
package com.cyvivo.transportmanager.activities.parked_vehicles_list

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusList
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusListInteractor
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusListPresenter
import com.cyvivo.transportmanager.adapters.ParkedVehiclesListAdapter
import com.cyvivo.transportmanager.dialogs.AddInstantTripDialog
import com.cyvivo.transportmanager.models.AddInstantRequest
import com.cyvivo.transportmanager.models.VehicleList

/**
 * Parked vehicles, from api/fm/track/allparcked. A row's instant-trip button opens
 * AddInstantTripDialog for its vehicle and driver, and the request it builds is sent with
 * api/fm/instantpickup/build.
 */
class ParkedVehiclesList : VehicleStatusList(), ParkedVehiclesListAdapter.ParkedVehicleListCommunicator,
    AddInstantTripDialog.AssignTripDialogListener {
    override val titleId = R.string.parked_vehicles_txt
    override val requestTag = "api/fm/track/allparcked"

    override fun createAdapter(vehiclesList: ArrayList<VehicleList>) = ParkedVehiclesListAdapter(this, vehiclesList, this)

    override fun addIntantTrip(vehicleId: String?, driverId: String?) {
        // The vehicle and driver ids may be null and go to the dialog unchecked; this activity
        // receives the request the dialog builds.
        AddInstantTripDialog(this, vehicleId, driverId, this).show()
    }

    override fun onCreateAssignTrip(instantRequest: AddInstantRequest) {
        // A new presenter and interactor serve each trip request with this activity as the view,
        // so progress and results come through the view methods it inherits.
        VehicleStatusListPresenter(this, VehicleStatusListInteractor()).callAddInstantTripApi(this, instantRequest)
    }
}
