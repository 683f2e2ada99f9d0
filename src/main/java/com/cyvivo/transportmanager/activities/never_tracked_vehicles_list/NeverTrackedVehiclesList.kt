/*
 * Fills in VehicleStatusList's title, request tag and adapter. The activity implements the
 * adapter's NeverTrackedAdapterCommunicator, which is why it is passed as the adapter's third
 * argument as well as its context.
 */
package com.cyvivo.transportmanager.activities.never_tracked_vehicles_list

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusList
import com.cyvivo.transportmanager.adapters.NeverTrackedVehiclesListAdapter
import com.cyvivo.transportmanager.models.VehicleList

/** Vehicles that have never sent a position, from api/fm/track/nevertracked. */
class NeverTrackedVehiclesList : VehicleStatusList(), NeverTrackedVehiclesListAdapter.NeverTrackedAdapterCommunicator {
    override val titleId = R.string.never_tracked_vehicles_txt
    override val requestTag = "api/fm/track/nevertracked"

    override fun createAdapter(vehiclesList: ArrayList<VehicleList>) = NeverTrackedVehiclesListAdapter(this, vehiclesList, this)
}
