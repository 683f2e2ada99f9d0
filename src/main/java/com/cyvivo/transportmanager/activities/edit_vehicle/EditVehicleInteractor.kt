/*
 * Sends the vehicle info, add and update requests through the shared ApiService and relays the
 * results to an OnApiListener. Each call method stores the context and listener in fields, fills
 * api_key and customer_id from CommonInfo, registers this object as the service's callback and
 * only then fires the request. Responses therefore reach whichever listener the latest call
 * stored. onSuccess picks the payload type by request tag and reports a null payload as a failure
 * with Constants.ERROR_MESSAGE.
 */
package com.cyvivo.transportmanager.activities.edit_vehicle

import android.content.Context

import com.cyvivo.transportmanager.models.AddVehicleRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.ViewVehicleRequest
import com.cyvivo.transportmanager.models.ViewVehicleResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class EditVehicleInteractor: IApisCallbacks<Any> {
    var mContext: Context? = null
    var mListener: OnApiListener? = null

    /**
     * Context and listener are kept in fields and replace those from any earlier call.
     */
    fun callViewVehicleApi(mContext: Context, vehicleId: String, mListener: OnApiListener) {
        this.mContext = mContext
        this.mListener = mListener

        val viewVehicleRequest = ViewVehicleRequest()
        viewVehicleRequest.api_key = CommonInfo.getApiKey(mContext)
        viewVehicleRequest.customer_id = CommonInfo.getCustomerId(mContext)
        viewVehicleRequest.vehicle_id = vehicleId

        // ApiService is used as a single shared instance, so this interactor registers itself as
        // its callback before each request is sent.
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callViewVehicleApi(viewVehicleRequest)
    }

    fun callUpdateVehicleApi(mContext: Context, updateVehicleRequest: AddVehicleRequest, mListener: OnApiListener) {
        this.mContext = mContext
        this.mListener = mListener

        // The caller's request object is changed in place to carry the credentials.
        updateVehicleRequest.api_key = CommonInfo.getApiKey(mContext)
        updateVehicleRequest.customer_id = CommonInfo.getCustomerId(mContext)

        ApiService.getInstance().setApisCallbacks(this)
        // A request without a vehicle id is a new vehicle (the add form shares this screen's files).
        if (updateVehicleRequest.vehicle_id.isNullOrEmpty())
            ApiService.getInstance().callAddVehicleApi(updateVehicleRequest)
        else
            ApiService.getInstance().callUpdateVehicleApi(updateVehicleRequest)

    }

    interface OnApiListener {
        fun onSuccess(mResponse: Any, requestTag: String)

        fun onFailure(message: String?)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // The request tag decides which response type to cast to. Any other tag produces no
        // listener callback.
        if(requestTag == "api/fm/vehicle/info") {
            val viewVehicleResponse = response as ViewVehicleResponse?
            if (viewVehicleResponse != null) {
                if (mListener != null)
                    mListener!!.onSuccess(viewVehicleResponse, requestTag!!)
            } else {
                if (mListener != null)
                    mListener!!.onFailure(Constants.ERROR_MESSAGE)
            }
        }else if(requestTag == "api/fm/vehicle/update" || requestTag == "api/fm/vehicle/add"){
            val commonResponse = response as CommonResponse?
            if (commonResponse != null) {
                if (mListener != null)
                    mListener!!.onSuccess(commonResponse, requestTag!!)
            } else {
                if (mListener != null)
                    mListener!!.onFailure(Constants.ERROR_MESSAGE)
            }
        }
    }

    /**
     * Failures reported by the service pass their message through unchanged, and that message may
     * be null.
     */
    override fun onFailure(errorMessage: String?) {
        if(mListener != null)
            mListener!!.onFailure(errorMessage)
    }
}
