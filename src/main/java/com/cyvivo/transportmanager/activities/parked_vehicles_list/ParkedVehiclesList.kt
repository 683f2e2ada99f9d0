package com.cyvivo.transportmanager.activities.parked_vehicles_list

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusList
import com.cyvivo.transportmanager.adapters.ParkedVehiclesListAdapter
import com.cyvivo.transportmanager.models.VehicleList

/**
 * Parked vehicles, from api/fm/track/allparcked. The instant trip from a parked vehicle joins with
 * the trips area: until then the row has no instant-trip button, so addIntantTrip is not called.
 */
class ParkedVehiclesList : VehicleStatusList(), ParkedVehiclesListAdapter.ParkedVehicleListCommunicator {
    override val titleId = R.string.parked_vehicles_txt
    override val requestTag = "api/fm/track/allparcked"

    override fun createAdapter(vehiclesList: ArrayList<VehicleList>) = ParkedVehiclesListAdapter(this, vehiclesList, this)

    override fun addIntantTrip(vehicleId: String?, driverId: String?) {}
}
