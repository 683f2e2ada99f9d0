/*
 * Drives the edit fleet manager screen by checking connectivity, showing progress and asking the
 * interactor for data, then turning each reply into calls on the view. Loading a profile is a
 * two-step chain, because a successful profile reply starts the vehicle list request with the
 * stored context. A failure from any request hides progress and shows a message.
 */
package com.cyvivo.transportmanager.activities.edit_fleet_manager

import android.content.Context

import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.UpdateFleetManagerRequest
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.models.ViewFleetManagerResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class EditFleetManagerPresenter(val mView: EditFleetManagerView, val mInteractor: EditFleetManagerInteractor) :
    EditFleetManagerInteractor.OnApiListener {

    /**
     * Held so the profile reply can start the vehicle list request, which needs a context that
     * onSuccess does not receive.
     */
    var mContext: Context? = null

    fun callViewFleetManagerProfile(mContext: Context, fleetManagerId: String) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            mView.setError("We regret for the inconvenience. Please try after some time")
        } else {
            mView.showProgress()
            mInteractor.callViewFleetManagerProfileApi(mContext, fleetManagerId, this)
        }
    }

    /**
     * No progress indicator is shown here, because this runs after the profile step, whose
     * progress is hidden when its own reply arrives.
     */
    fun getVehiclesList(mContext: Context) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            mView.setError(Constants.ERROR_MESSAGE)
        } else {
            mInteractor.callVehicleListApi(mContext, this)
        }
    }

    fun callUpdateFleetManagerProfile(
        mContext: Context,
        updateFleetManagerRequest: UpdateFleetManagerRequest
    ) {
        this.mContext = mContext
        if (Utils.isConnected(mContext)) {
            mView.showProgress()
            mInteractor.callUpdateFleetManagerProfileApi(
                mContext,
                updateFleetManagerRequest,
                this
            )
        } else {
            mView.setError(Constants.ERROR_MESSAGE)
        }
    }

    override fun onSuccess(mResponse: Any, requestTag: String) {
        if (requestTag == "api/fm/fleetmanager/view") {
            mView.hideProgress()
            val viewFleetMangerProfileResponse = mResponse as ViewFleetManagerResponse
            // Only the first entry of the returned list is shown, and the vehicle list is
            // requested only after it is set on the view.
            if (viewFleetMangerProfileResponse.result!!) {
                mView.setFleetManagerDetails(viewFleetMangerProfileResponse.list?.get(0)!!)
                getVehiclesList(mContext!!)
            } else {
                mView.setError(viewFleetMangerProfileResponse.message!!)
            }
        } else if (requestTag == "api/fm/vehicle/list") {
            val vehicleResponse = mResponse as VehicleResponse
            // The vehicle reply leaves the progress indicator alone.
            if (vehicleResponse.isResult) {
                mView.setVehiclesList(vehicleResponse.list)
            } else {
                mView.setError(vehicleResponse.message)
            }
        } else if (requestTag == "api/fm/fleetmanager/update") {
            mView.hideProgress()
            val commonResponse = mResponse as CommonResponse
            // The server's result flag decides between success and error, and its message text
            // goes to the view either way.
            if (commonResponse.result) {
                mView.onUpdateFleetManagerSuccess(commonResponse.message)
            } else {
                mView.setError(commonResponse.message)
            }
        }
    }

    override fun onFailure(message: String?) {
        mView.hideProgress()
        // A failure that carried no message shows the general error.
        mView.setError(message ?: Constants.ERROR_MESSAGE)
    }
}
