/*
 * Builds tracking and directions requests and passes their results back to a listener supplied by
 * the caller. Each call method stores the context and listener, fills its request, registers this
 * object as the callbacks of the shared ApiService instance, and then starts the call. For the two
 * tracking calls, the request carries the API key, customer id and language read through
 * CommonInfo. ApiService later calls onSuccess or onFailure here. These forward to whichever
 * listener the most recent call method stored.
 */
package com.cyvivo.transportmanager.activities.running_vehicles

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.cyvivo.transportmanager.models.BusPositionRequest
import com.cyvivo.transportmanager.models.SingleTrackRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * Results of all three request kinds arrive through the same two callback methods, and only the
 * requestTag tells them apart.
 */
class RunningVehiclesInteractor : IApisCallbacks<Any> {

    var onApiListener: OnApiListener? = null
    var context: Context? = null

    interface OnApiListener {
        fun onSuccess(mRespose: Any?, requestTag: String?)
        fun onFailure(message: String?)
    }

    fun callSingleTrackApi(vehicleId: String, context: Context, onApiListener: OnApiListener) {
        this.context = context
        this.onApiListener = onApiListener
        val singleTrackRequest = SingleTrackRequest()
        singleTrackRequest.api_key = CommonInfo.getApiKey(context)
        singleTrackRequest.customer_id = CommonInfo.getCustomerId(context)
        singleTrackRequest.vehicle_id = vehicleId
        singleTrackRequest.language = CommonInfo.getLanguage(context)
        // Set before the call starts so that ApiService already has this object as its callback
        // target when the request goes out.
        ApiService.getInstance().apisCallbacks = this
        ApiService.getInstance().callSingleTrackApi(singleTrackRequest)
    }

    fun callBusPositionApi(vehicleId: String, context: Context, onApiListener: OnApiListener) {
        this.context = context
        this.onApiListener = onApiListener
        val busPositionRequest = BusPositionRequest()
        busPositionRequest.api_key = CommonInfo.getApiKey(context)
        busPositionRequest.customer_id = CommonInfo.getCustomerId(context)
        busPositionRequest.vehicle_id = vehicleId
        busPositionRequest.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().apisCallbacks = this
        ApiService.getInstance().callBusPositionApi(busPositionRequest)
    }

    /**
     * Unlike the two tracking calls, all request parameters come from
     * UtilsLatest.getGoogleDirectionsParameters for the given points.
     */
    fun callGoogleDirectionsApi(latLangList: List<LatLng>, context: Context, onApiListener: OnApiListener) {
        this.context = context
        this.onApiListener = onApiListener
        val option = UtilsLatest.getGoogleDirectionsParameters(context, latLangList)
        ApiService.getInstance().apisCallbacks = this
        ApiService.getInstance().callGoogleDirectionsApi(option)
    }

    /**
     * Does nothing until a call method has stored a listener; after that, the response and tag are
     * passed through unchanged.
     */
    override fun onSuccess(mRespose: Any?, requestTag: String?) {
        if (onApiListener != null) onApiListener!!.onSuccess(mRespose, requestTag)
    }

    override fun onFailure(message: String?) {
        if (onApiListener != null) onApiListener!!.onFailure(message)
    }
}
