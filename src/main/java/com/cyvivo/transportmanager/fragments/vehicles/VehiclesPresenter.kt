/*
 * Sits between VehiclesView and VehiclesInteractor. Before fetching, it checks that a view is
 * attached and that the device is connected, and only then shows progress. On a reply it hides
 * progress. A successful result stores the map key, shows the counts and syncs the bus assistant
 * role; any other result becomes an error message. The context saved at the call is reused inside
 * the callbacks.
 */
package com.cyvivo.transportmanager.fragments.vehicles

import android.content.Context

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.HomeDataResponse
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Utils

class VehiclesPresenter(var mView: VehiclesView?, mInteractor: VehiclesInteractor) :
    VehiclesInteractor.onApiListener {
    var mContext: Context? = null
    var mInteractor: VehiclesInteractor? = mInteractor

    fun callHomeDataApi(mContext: Context) {
        this.mContext = mContext;
        // With no view there is nothing to update, so it returns without fetching or reporting.
        if (mView == null) {
            return
        } else if (!Utils.isConnected(mContext)) {
            // Offline, an error is shown without showing progress, so there is nothing to hide
            // afterwards.
            mView?.setError(mContext.resources.getString(R.string.no_internet))
        } else {
            mView?.showProgress()
            mInteractor?.callHomeDataApi(mContext, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String) {
        mView!!.hideProgress()
        var response = mResponse as HomeDataResponse
        // A false isResult means the server's message is shown as the error.
        if (response.isResult) {
            CommonInfo.setCustomerMapKey(mContext!!, response.customer_google_map_api_key)
            mView?.showVehicleCounts(response)
            // For example, if stored "A" and received "B", the value "B" is stored and the view is
            // notified; receiving "A" again changes nothing.
            if (isUpdatedBusAssistantsStatus(mContext!!, response.settings_busassistant_role)) {
                CommonInfo.setBusAssistantsStatus(mContext!!, response.settings_busassistant_role)
                mView?.onUpdateBusAssistanceStatus()
            }
        } else {
            mView?.setError(response.message)
        }
    }

    override fun onFailure(message: String?) {
        // Progress is hidden before the error so the dialog does not stay over the message.
        mView!!.hideProgress()
        mView?.setError(message)
    }

    // True when the received bus assistant role differs from the stored one
    private fun isUpdatedBusAssistantsStatus(mContext: Context, busAssistantsStatus: String): Boolean {
        return !(busAssistantsStatus.equals(CommonInfo.getBusAssisstantsStatus(mContext)))
    }
}
