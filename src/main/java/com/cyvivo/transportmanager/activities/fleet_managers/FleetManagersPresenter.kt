/*
 * Sits between FleetManagers and FleetManagersInteractor: it checks connectivity, shows progress,
 * starts the list or delete call and maps the tagged reply onto view callbacks. The pending
 * delete's row and position are held so that onFailure can tell a failed delete, which restores
 * the row, from a failed list load, which only shows an error.
 */
package com.cyvivo.transportmanager.activities.fleet_managers

import android.content.Context

import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.FleetManagerResponse
import com.cyvivo.transportmanager.models.TransportManagerList
import com.cyvivo.transportmanager.utils.Utils

class FleetManagersPresenter(
    val mView: FleetManagersView,
    val mInteractor: FleetManagersInteractor
) : FleetManagersInteractor.OnApiListener {

    var mContext: Context? = null
    /**
     * The swiped row of the delete in flight, so a rejected or failed delete can restore it.
     */
    var fleetManager: TransportManagerList? = null
    /**
     * Row index of the pending delete; it is -1 until a delete is sent.
     */
    var position: Int = -1

    fun callFleetManagerList(mContext: Context) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            mView.setError("We regret for the inconvenience. Please try after some time")
        } else {
            mView.showProgress()
            mInteractor.callFleetManagerListApi(mContext, this)
        }
    }

    fun callDeleteFleetManager(mContext: Context, fleetManager: TransportManagerList, pos: Int) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            // When offline, the row is returned at once and the fields are left as they were.
            mView.onDeleteFleetManagerError(pos, fleetManager, "We regret for the inconvenience. Please try after some time")
        } else {
            this.position = pos
            this.fleetManager = fleetManager
            mView.showProgress()
            mInteractor.callDeleteFleetManagerApi(mContext, fleetManager.id!!, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String) {
        mView.hideProgress()
        if (requestTag == "api/fm/fleetmanager/list") {
            val response = mResponse as FleetManagerResponse
            // A null result counts as a failure; with a true result, a null list makes the !!
            // throw.
            if (response.result == true) {
                mView.onFleetManagerList(response.list!!)
            } else {
                mView.setError(response.message)
            }
        } else if (requestTag == "api/fm/fleetmanager/delete") {
            val response = mResponse as CommonResponse
            if (response.result) {
                mView.onDeleteFleetManagerSuccess(response.message)
            } else {
                mView.onDeleteFleetManagerError(position, fleetManager!!, response.message)
            }
            // Cleared whether or not the delete succeeded, so a later failure is taken as a list
            // error.
            fleetManager = null
        }
    }

    override fun onFailure(message: String?) {
        mView.hideProgress()
        // Example: a swipe at position 4 followed by a network failure finds fleetManager set, so
        // row 4 is restored instead of a plain error being shown.
        if (fleetManager != null)
            mView.onDeleteFleetManagerError(position, fleetManager!!, message)
        else
            mView.setError(message)
        fleetManager = null
    }
}
