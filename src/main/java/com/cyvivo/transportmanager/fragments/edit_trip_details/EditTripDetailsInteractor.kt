/*
 * Sends trip-update and directions requests through the shared ApiService singleton and passes
 * each result to one listener. Each call method stores the context and listener, registers this
 * object as the ApiService callback, then sends the request. onSuccess later picks the branch by
 * request tag and casts the response to the type that request returns; onFailure forwards the
 * message. The listener field is overwritten on every call, so only the most recently supplied
 * listener gets results.
 */
package com.cyvivo.transportmanager.fragments.edit_trip_details

import android.content.Context

import com.google.gson.JsonObject
import com.cyvivo.transportmanager.models.UpdateTripDetailsRequest
import com.cyvivo.transportmanager.models.UpdateTripDetailsResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.UtilsLatest

import org.json.JSONException
import org.json.JSONObject

class EditTripDetailsInteractor : IApisCallbacks<Any> {

    var mContext : Context? = null
    var mListener : OnApiListener? = null

    fun callUpdateTripDetails(mContext : Context, updateTripDetailsRequest: UpdateTripDetailsRequest,mListener : OnApiListener) {
        this.mContext = mContext
        this.mListener = mListener
        // Credentials come from CommonInfo here, so callers need not set api_key or customer_id,
        // and any values they did set are replaced.
        updateTripDetailsRequest.api_key = CommonInfo.getApiKey(mContext)
        updateTripDetailsRequest.customer_id = CommonInfo.getCustomerId(mContext)

        // Registration happens before the request is sent, making this instance the ApiService
        // callback target for the call that follows.
        ApiService.getInstance().setApisCallbacks(this@EditTripDetailsInteractor)
        ApiService.getInstance().updateTripDetails(updateTripDetailsRequest)
    }

    fun callGoogleDirectionsApi(context: Context, originLat : String, originLng : String, destinationLat : String, destinationLng : String, onApiListener: OnApiListener) {
        this.mContext = context
        this.mListener = onApiListener
        // Builds the directions query parameters from the origin and destination coordinates,
        // which are passed as strings.
        val headerParams = UtilsLatest.getGoogleDirectionsParameters(context, originLat, originLng,
                destinationLat, destinationLng)
        ApiService.getInstance().setApisCallbacks(this@EditTripDetailsInteractor)
        ApiService.getInstance().callGoogleDirectionsApi(headerParams)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // A tag that matches neither branch is ignored, and the listener is not notified.
        when (requestTag) {
            "api/fm/scheduletrip/update" -> {
                val mResponse = response as UpdateTripDetailsResponse
                mListener?.onSuccess(mResponse,"api/fm/scheduletrip/update")
            }

            "https://maps.googleapis.com/maps/api/directions/" -> {
                val resp = response as JsonObject
                // The Gson JsonObject is serialized and parsed again into an org.json JSONObject,
                // which is the type the presenter reads the status and routes from.
                val mResponse = JSONObject(resp.toString())
                mListener?.onSuccess(mResponse, "https://maps.googleapis.com/maps/api/directions/")
            }
        }
    }

    override fun onFailure(errorMessage: String?) {
        mListener?.onFailure(errorMessage!!)
    }

    /**
     * Receives the already-cast response together with the same tag string, so the implementer can
     * switch on the tag and cast back.
     */
    interface OnApiListener {
        @Throws(JSONException::class)
        fun onSuccess(mResponse: Any, requestTag: String)
        fun onFailure(message: String)
    }
}
