/*
 * Issues add-fleet-manager and vehicle-list requests and routes their responses back to one stored
 * listener. Each call method fills api_key and customer_id from CommonInfo and points ApiService's
 * callbacks at this object. onSuccess then picks the handling branch by request tag. Both calls
 * share mListener and mContext, so starting one call replaces the listener of any call still
 * pending.
 */
package com.cyvivo.transportmanager.activities.add_fleet_manager

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.AddFleetManagerRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class AddFleetManagerInteractor : IApisCallbacks<Any> {

    var mContext: Context? = null

    var mListener: OnApiListener? = null

    fun callAddFleetManagerApi(mContext: Context, mRequest: AddFleetManagerRequest, mListener: OnApiListener) {
        this.mContext = mContext
        this.mListener = mListener
        mRequest.api_key = CommonInfo.getApiKey(mContext)
        mRequest.customer_id = CommonInfo.getCustomerId(mContext)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callAddFleetManagerApi(mRequest)
    }

    /**
     * Besides the shared keys, the vehicle request carries the language and, only when CommonInfo
     * reports a fleet manager, that user's id. The context must be non-null, because the !! reads
     * throw otherwise.
     */
    fun callVehicleListApi(context: Context?, mClick: OnApiListener) {
        mContext = context
        mListener = mClick
        val request = HomeDataRequest()
        request.api_key = CommonInfo.getApiKey(mContext!!)
        request.customer_id = CommonInfo.getCustomerId(mContext!!)
        if (CommonInfo.isFleetManager(mContext!!))
            request.user_id = CommonInfo.getUserId(mContext!!)
        request.language = CommonInfo.getLanguage(mContext!!)
        ApiService.getInstance().callVehicleListApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }


    override fun onSuccess(response: Any?, requestTag: String?) {
        when (requestTag) {
            "api/fm/fleetmanager/add" -> {
                val mResponse = response as CommonResponse?
                if (mResponse != null)
                    mListener?.onSuccess(mResponse, requestTag)
                else
                    mListener?.onFailure(Constants.ERROR_MESSAGE)
            }
            "api/fm/vehicle/list" -> {
                // A null vehicle response ends the branch and passes a fixed apology to onFailure.
                // Otherwise the response goes on to onSuccess under the same tag.
                val mResponse = response as VehicleResponse? ?: return mListener!!.onFailure("We regret for the inconvenience. Please try after some time")
                mListener!!.onSuccess(mResponse, requestTag)
            }

        }
    }

    override fun onFailure(errorMessage: String?) {
        mListener?.onFailure(errorMessage)
    }


    interface OnApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String?)
        fun onFailure(message: String?)
    }

}
