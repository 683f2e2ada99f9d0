/*
 * Sits between the view and the interactor: it checks connectivity, shows progress, starts the
 * fetch and turns the interactor's callbacks into view calls. Both constructor values are nullable
 * and every use is guarded, so with a null view callVehicleListApi does nothing and the callbacks
 * skip their view calls. A response whose isResult is false reaches the view as an error message
 * instead of a list.
 */
package com.cyvivo.transportmanager.activities.vehicle_listing

import android.content.Context
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.utils.Utils

class VehicleListingPresenter(var mView: VehicleListingView?, var mInteractor: VehicleListingInteractor?) : VehicleListingInteractor.onApiListener {
    var mContext: Context? = null

    fun callVehicleListApi(mContext: Context) {
        this.mContext = mContext
        if (mView != null) {
            // Without a connection the error is shown and neither the dialog nor the request is
            // started, so nothing is left to hide.
            if (!Utils.isConnected(mContext)) {
                if (mView != null) mView!!.setError(mContext.resources.getString(R.string.no_internet))
                return
            }
            if (mView != null) mView!!.showProgress()
            if (mInteractor != null) mInteractor!!.callVehicleListApi(mContext,this)
        }
    }

    override fun onSuccess(mResponse: Any,requestTag : String) {
        // Runs before the tag check, so the dialog closes whatever tag arrives.
        mView?.hideProgress()

        when(requestTag){
            "api/fm/vehicle/list" ->{
                val mModel: VehicleResponse = mResponse as VehicleResponse
                if (mModel.isResult) {
                    if (mView != null) {
                        // mModel.list may be null, and in that case the screen keeps its current
                        // rows.
                        mView!!.onVehiclesList(mModel.list)
                    }
                } else {
                    if (mView != null) mView!!.setError(mModel.message)
                }
            }
        }

    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        if (mView != null) mView!!.setError(message)
    }
}
