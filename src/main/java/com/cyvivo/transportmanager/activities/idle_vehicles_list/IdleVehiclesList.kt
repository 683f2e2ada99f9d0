/*
 * Supplies VehicleStatusList with the title, the request tag and an IdleVehiclesListAdaptor built
 * over the loaded vehicles, passing this activity as both the context and the third argument.
 */
package com.cyvivo.transportmanager.activities.idle_vehicles_list

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusList
import com.cyvivo.transportmanager.adapters.IdleVehiclesListAdaptor
import com.cyvivo.transportmanager.models.VehicleList

/** Idle vehicles, from api/fm/track/idle. */
class IdleVehiclesList : VehicleStatusList() {
    override val titleId = R.string.idle_vehicles_txt
    override val requestTag = "api/fm/track/idle"

    override fun createAdapter(vehiclesList: ArrayList<VehicleList>) = IdleVehiclesListAdaptor(this, vehiclesList, this)
}
