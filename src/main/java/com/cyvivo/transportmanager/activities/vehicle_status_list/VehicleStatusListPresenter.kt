package com.cyvivo.transportmanager.activities.vehicle_status_list

import android.content.Context
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.AddInstantRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.utils.Utils

/**
 * Loads one status list, and sends a parked vehicle's instant trip. ApiService passes a track list on only when its result is true, so a
 * refusal arrives as a failure with the server's message.
 */
class VehicleStatusListPresenter(var mView: VehicleStatusListView?, var mInteractor: VehicleStatusListInteractor) :
    VehicleStatusListInteractor.onApiListener {

    fun callVehicleStatusListApi(mContext: Context, requestTag: String) {
        if (connected(mContext)) mInteractor.callVehicleStatusListApi(mContext, requestTag, this)
    }

    /** The instant trip built for a parked vehicle's driver. */
    fun callAddInstantTripApi(mContext: Context, instantRequest: AddInstantRequest) {
        if (connected(mContext)) mInteractor.callAddInstantTripApi(mContext, instantRequest, this)
    }

    /** When offline only the message is shown and nothing is sent. */
    private fun connected(mContext: Context): Boolean {
        if (!Utils.isConnected(mContext)) {
            mView?.setError(mContext.resources.getString(R.string.no_internet))
            return false
        }
        mView?.showProgress()
        return true
    }

    override fun onSuccess(mResponse: VehicleResponse) {
        mView?.hideProgress()
        mView?.onVehiclesList(mResponse.list ?: ArrayList())
    }

    override fun onInstantTripAdded(mResponse: CommonResponse) {
        mView?.hideProgress()
        if (mResponse.getResult()) mView?.setSuccess(mResponse.getMessage()) else mView?.setError(mResponse.getMessage())
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message)
    }
}
