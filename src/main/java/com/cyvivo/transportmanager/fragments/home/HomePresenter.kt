/*
 * Checks connectivity, registers itself on ApiService's all-vehicles callback slot, and sends the
 * track request built by VehicleStatusListInteractor.request. The reply is cast to
 * VehicleResponse. It either hands the vehicles and parking slots to the view or reports the
 * server message. Transport failures go straight to the view.
 */
package com.cyvivo.transportmanager.fragments.home

import android.content.Context

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusListInteractor
import com.cyvivo.transportmanager.models.ParkingSlots
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisAllVehiclesCallbacks
import com.cyvivo.transportmanager.utils.Utils

/**
 * Fetches every vehicle with its position and the parking slots (api/fm/track/allvehicle). The
 * reply comes on ApiService's all-vehicles listener, so a screen holding the shared listener does
 * not take it.
 */
class HomePresenter(private var mView: HomeView?) : IApisAllVehiclesCallbacks<Any> {

    interface HomeView {
        fun setError(message: String?)
        fun setVehicles(vehiclesList: ArrayList<VehicleList>, parkingSlotsList: ArrayList<ParkingSlots>?)
    }

    fun callTrackAllVehicleApi(context: Context) {
        if (!Utils.isConnected(context)) {
            // Offline, the no-internet string is shown on every attempt, which with Home's loop
            // means once per 8-second cycle.
            mView?.setError(context.resources.getString(R.string.no_internet))
            return
        }
        // Registered on every call before sending, so the reply comes back to this presenter.
        ApiService.getInstance().setApisAllVehiclesCallbacks(this)
        ApiService.getInstance().callTrackAllVehicleApi(VehicleStatusListInteractor.request(context))
    }

    override fun onSuccess(data: Any?, message: String?) {
        // The second parameter is not used; the cast throws if any other response type arrives
        // here.
        val response = data as VehicleResponse
        if (response.isResult) {
            // parking_slots may be null; Home passes it on to the map as it is.
            mView?.setVehicles(response.list, response.parking_slots)
        } else {
            mView?.setError(response.message)
        }
    }

    override fun onFailure(error: String?) {
        mView?.setError(error)
    }
}
