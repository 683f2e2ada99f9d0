/*
 * Builds and sends the fleet manager view, vehicle list and fleet manager update requests, then
 * routes each reply back to a listener the caller supplies. Each call method stores the context
 * and listener in fields, fills the customer and key values from CommonInfo, registers this object
 * as the ApiService callbacks and starts the request. Replies arrive through onSuccess or
 * onFailure, where the request tag picks the response type to cast to. The listener is one shared
 * field, so a reply goes to whichever listener the latest call stored.
 */
package com.cyvivo.transportmanager.activities.edit_fleet_manager

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.UpdateFleetManagerRequest
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.models.ViewFleetManagerRequest
import com.cyvivo.transportmanager.models.ViewFleetManagerResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class EditFleetManagerInteractor : IApisCallbacks<Any> {

    /**
     * Kept so the request builders can read stored user settings through CommonInfo; a null
     * context throws NullPointerException at the first !! read.
     */
    var mContext: Context? = null
    var onApiListener: OnApiListener? = null

    interface OnApiListener {
        fun onSuccess(mResponse: Any, requestTag: String)

        fun onFailure(message: String?)
    }

    fun callViewFleetManagerProfileApi(
        context: Context,
        fleetManagerId: String,
        mClick: OnApiListener
    ) {
        mContext = context
        onApiListener = mClick
        val viewFleetManagerRequest = ViewFleetManagerRequest()
        viewFleetManagerRequest.api_key = CommonInfo.getApiKey(mContext!!)
        viewFleetManagerRequest.customer_id = CommonInfo.getCustomerId(mContext!!)
        // Only the fleet manager id comes from the caller; the key and customer id come from
        // stored settings.
        viewFleetManagerRequest.fm_id = fleetManagerId
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callViewFleetMangerApi(viewFleetManagerRequest)
    }

    fun callVehicleListApi(context: Context?, mClick: OnApiListener) {
        mContext = context
        onApiListener = mClick
        val vehicleListRequest = HomeDataRequest()
        vehicleListRequest.api_key = CommonInfo.getApiKey(mContext!!)

        vehicleListRequest.customer_id = CommonInfo.getCustomerId(mContext!!)
        // user_id is set only for a fleet manager login; otherwise it keeps whatever
        // HomeDataRequest defaults it to.
        if (CommonInfo.isFleetManager(mContext!!)) {
            vehicleListRequest.user_id = CommonInfo.getUserId(mContext!!)
        }
        vehicleListRequest.language = CommonInfo.getLanguage(mContext!!)
        ApiService.getInstance().callVehicleListApi(vehicleListRequest)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun callUpdateFleetManagerProfileApi(
        context: Context,
        updateFleetManagerRequest: UpdateFleetManagerRequest,
        mClick: OnApiListener
    ) {
        mContext = context
        onApiListener = mClick
        // The caller's request object is changed in place, with customer id and key written over
        // whatever it held.
        updateFleetManagerRequest.customer_id = CommonInfo.getCustomerId(mContext!!)
        updateFleetManagerRequest.api_key = CommonInfo.getApiKey(mContext!!)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callUpdateFleetManagerApi(updateFleetManagerRequest)
    }

    /**
     * The tag is matched against three fixed paths, and a reply with any other tag is dropped
     * without calling the listener. A null body for a known tag becomes a failure with a fixed
     * message instead of being passed on.
     */
    override fun onSuccess(response: Any?, requestTag: String) {
        if (requestTag == "api/fm/fleetmanager/view") {
            val viewFleetManagerResponse = response as ViewFleetManagerResponse?
            if (viewFleetManagerResponse != null) {
                onApiListener?.onSuccess(viewFleetManagerResponse, requestTag)
            } else {
                onApiListener?.onFailure(Constants.ERROR_MESSAGE)
            }
        } else if (requestTag == "api/fm/vehicle/list") {
            val vehicleResponse = response as VehicleResponse?
            if (vehicleResponse != null) {
                onApiListener!!.onSuccess(vehicleResponse, requestTag)
            } else {
                onApiListener!!.onFailure("We regret for the inconvenience. Please try after some time")
            }
        } else if (requestTag == "api/fm/fleetmanager/update") {
            val commonResponse = response as CommonResponse?
            if (commonResponse != null) {
                onApiListener?.onSuccess(commonResponse, requestTag)
            } else {
                onApiListener?.onFailure(Constants.ERROR_MESSAGE)
            }
        }
    }

    /**
     * Errors from the service pass straight through, and the message may be null.
     */
    override fun onFailure(errorMessage: String?) {
        onApiListener?.onFailure(errorMessage)
    }
}
