package com.cyvivo.transportmanager.activities.vehicle_status_list

import android.content.Context
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.utils.Utils

/**
 * Loads one status list. ApiService passes a track list on only when its result is true, so a
 * refusal arrives as a failure with the server's message.
 */
class VehicleStatusListPresenter(var mView: VehicleStatusListView?, var mInteractor: VehicleStatusListInteractor) :
    VehicleStatusListInteractor.onApiListener {

    fun callVehicleStatusListApi(mContext: Context, requestTag: String) {
        if (!Utils.isConnected(mContext)) {
            mView?.setError(mContext.resources.getString(R.string.no_internet))
            return
        }
        mView?.showProgress()
        mInteractor.callVehicleStatusListApi(mContext, requestTag, this)
    }

    override fun onSuccess(mResponse: VehicleResponse) {
        mView?.hideProgress()
        mView?.onVehiclesList(mResponse.list ?: ArrayList())
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        mView?.setError(message)
    }
}
