/*
 * Turns a status list or instant trip request into an ApiService call and filters the replies.
 * Each call records the listener and the tag it expects, registers this object as ApiService's
 * callbacks, then sends. onSuccess forwards only a reply whose tag equals the recorded one,
 * routing a CommonResponse to onInstantTripAdded and anything else to onSuccess; failures are
 * forwarded with no tag check.
 */
package com.cyvivo.transportmanager.activities.vehicle_status_list

import android.content.Context
import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.AddInstantRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

/**
 * Sends the track list request of one status, named by its endpoint, or a parked vehicle's
 * instant trip, and passes the reply of that endpoint on to the listener.
 */
class VehicleStatusListInteractor : IApisCallbacks<Any> {

    private lateinit var mListner: onApiListener
    /**
     * The tag of the request last sent; a later call replaces it, so a reply to an earlier request
     * is dropped.
     */
    private var mRequestTag: String? = null

    fun callVehicleStatusListApi(context: Context, requestTag: String, mClick: onApiListener) {
        mListner = mClick
        mRequestTag = requestTag
        val request = request(context)
        ApiService.getInstance().setApisCallbacks(this)
        // A tag matching none of these cases sends nothing.
        when (requestTag) {
            "api/fm/track/allrunnings" -> ApiService.getInstance().callRunningVehicleApi(request)
            "api/fm/track/allparcked" -> ApiService.getInstance().callParkedVehicleApi(request)
            "api/fm/track/idle" -> ApiService.getInstance().callIdleVehicleApi(request)
            "api/fm/track/untracked" -> ApiService.getInstance().callUnTrackedVehicleApi(request)
            "api/fm/track/nevertracked" -> ApiService.getInstance().callNeverTrackedVehicleApi(request)
        }
    }

    fun callAddInstantTripApi(context: Context, instantRequest: AddInstantRequest, mClick: onApiListener) {
        mListner = mClick
        // Set to the instant trip's tag so its reply passes the check in onSuccess.
        mRequestTag = "api/fm/instantpickup/build"
        // The caller's request object is filled in place with the stored key and customer id.
        instantRequest.api_key = CommonInfo.getApiKey(context)
        instantRequest.customer_id = CommonInfo.getCustomerId(context)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().addInstantTrip(instantRequest)
    }

    override fun onSuccess(response: Any, requestTag: String) {
        // Example: after a call for api/fm/track/idle, a reply tagged api/fm/track/allrunnings is
        // ignored.
        if (requestTag == mRequestTag) {
            if (response is CommonResponse) mListner.onInstantTripAdded(response)
            else mListner.onSuccess(response as VehicleResponse)
        }
    }

    override fun onFailure(errorMessage: String) {
        mListner.onFailure(errorMessage)
    }

    companion object {
        /** The body of the track lists, also of Home's all-vehicles call; only fleet managers send their user id. */
        fun request(context: Context): HomeDataRequest {
            val request = HomeDataRequest()
            request.api_key = CommonInfo.getApiKey(context)
            request.customer_id = CommonInfo.getCustomerId(context)
            // For other users this code leaves user_id as HomeDataRequest sets it.
            if (CommonInfo.isFleetManager(context)) {
                request.user_id = CommonInfo.getUserId(context)
            }
            request.language = CommonInfo.getLanguage(context)
            return request
        }
    }

    interface onApiListener {
        fun onSuccess(mResponse: VehicleResponse)
        fun onInstantTripAdded(mResponse: CommonResponse)
        fun onFailure(message: String?)
    }
}
