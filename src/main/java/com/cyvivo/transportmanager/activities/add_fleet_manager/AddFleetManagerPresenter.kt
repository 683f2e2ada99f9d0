/*
 * Drives AddFleetManagerView through two server calls held by AddFleetManagerInteractor: adding a
 * fleet manager and loading the vehicle list. Both entry points check connectivity first, show
 * progress and pass this presenter as the listener. onSuccess hides progress and then picks the
 * view update by request tag, and onFailure hides progress and shows the message.
 */
package com.cyvivo.transportmanager.activities.add_fleet_manager

import android.content.Context

import com.cyvivo.transportmanager.models.AddFleetManagerRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class AddFleetManagerPresenter(val mView: AddFleetManagerView,
                               val mInteractor: AddFleetManagerInteractor) : AddFleetManagerInteractor.OnApiListener {
    var mContext: Context? = null

    fun callAddFleetManager(mContext: Context, addFleetManagerRequest: AddFleetManagerRequest) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext))
            mView.setError(Constants.ERROR_MESSAGE)
        else {
            mView.showProgress()
            mInteractor.callAddFleetManagerApi(mContext, addFleetManagerRequest, this)
        }

    }

    /**
     * When offline only setError runs, so no progress indicator is shown and nothing needs hiding.
     */
    fun getVehiclesList(mContext: Context) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext))
            mView.setError(Constants.ERROR_MESSAGE)
        else {
            mView.showProgress()
            mInteractor.callVehicleListApi(mContext, this)
        }
    }

    /**
     * Progress is hidden before dispatch, even for a tag that matches neither branch.
     */
    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        mView.hideProgress()
        when (requestTag) {
            "api/fm/fleetmanager/add" -> {
                val mFleetManager = mResponse as CommonResponse
                if (mFleetManager.result)
                    mView.onAddFleetManagerSuccess(mFleetManager.message)
                else
                    mView.setError(mFleetManager.message)

            }
            "api/fm/vehicle/list" -> {
                val mVehicleResponse = mResponse as VehicleResponse
                // A false isResult sends the response's message to setError and leaves the view's
                // vehicle list untouched.
                if (mVehicleResponse.isResult)
                    mView.setVehiclesList(mVehicleResponse.list)
                else
                    mView.setError(mVehicleResponse.message)
            }
        }
    }

    override fun onFailure(message: String?) {
        mView.hideProgress()
        mView.setError(message!!)
    }
}
