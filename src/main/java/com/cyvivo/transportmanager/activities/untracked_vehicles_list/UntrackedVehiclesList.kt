/*
 * Untracked-vehicle screen on the shared status-list activity: only the title, endpoint tag and
 * row adapter differ, and row taps keep the base class's empty handler.
 */
package com.cyvivo.transportmanager.activities.untracked_vehicles_list

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusList
import com.cyvivo.transportmanager.adapters.UntrackedVehiclesAdapter
import com.cyvivo.transportmanager.models.VehicleList

/** Vehicles whose tracker has stopped reporting, from api/fm/track/untracked. */
class UntrackedVehiclesList : VehicleStatusList() {
    override val titleId = R.string.untracked_vehicles_txt
    override val requestTag = "api/fm/track/untracked"

    /**
     * This activity serves as both context and row listener.
     */
    override fun createAdapter(vehiclesList: ArrayList<VehicleList>) = UntrackedVehiclesAdapter(this, vehiclesList, this)
}
