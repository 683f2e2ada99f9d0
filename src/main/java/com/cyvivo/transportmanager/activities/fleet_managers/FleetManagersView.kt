/*
 * Implemented by FleetManagers. The delete error carries the row and its position so the view can
 * put the swiped row back where it was.
 */
package com.cyvivo.transportmanager.activities.fleet_managers

import com.cyvivo.transportmanager.models.TransportManagerList

/**
 * Screen contract for the fleet manager list and swipe-to-delete.
 */
interface FleetManagersView {

    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun onFleetManagerList(list: ArrayList<TransportManagerList>)
    fun onDeleteFleetManagerSuccess(message: String?)
    fun onDeleteFleetManagerError(position: Int, fleetManager: TransportManagerList, message: String?)
}
