/*
 * Running-vehicles screen built on the shared status-list activity: it supplies the title, the
 * endpoint tag the interactor switches on, and a row adapter that reports taps back to this class.
 */
package com.cyvivo.transportmanager.activities.running_vehicles_list

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusList
import com.cyvivo.transportmanager.adapters.RunningVehiclesListAdapter
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.UtilsLatest

/** Running vehicles, from api/fm/track/allrunnings. */
class RunningVehiclesList : VehicleStatusList(), RunningVehiclesListAdapter.RunningVehiclesListCommunicator {
    override val titleId = R.string.running_vehicles_txt
    /**
     * Must equal a case in VehicleStatusListInteractor's when, or no request is sent.
     */
    override val requestTag = "api/fm/track/allrunnings"

    override fun createAdapter(vehiclesList: ArrayList<VehicleList>) = RunningVehiclesListAdapter(this, vehiclesList, this)

    /** A running vehicle's row opens its live tracking. */
    override fun onVehiceSelection(vehicleList: VehicleList) {
        UtilsLatest.openRunningVehicles(this, vehicleList.vehicle_id, vehicleList.vehicle_type)
    }
}
