/*
 * Sends the add-trip form's three requests. Each call first fills in the account values from
 * CommonInfo, then stores the caller's listener and registers itself with the ApiService
 * singleton, and only then sends. Replies come back through onSuccess or onFailure, which hand
 * them to that stored listener. On the way, a Gson JsonObject reply is turned into an org.json
 * JSONObject.
 */
package com.cyvivo.transportmanager.fragments.add_trip_details

import android.content.Context
import com.google.gson.JsonObject
import com.cyvivo.transportmanager.models.AddTripDetailsRequest
import com.cyvivo.transportmanager.models.CommonRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.UtilsLatest
import org.json.JSONObject

/**
 * Sends the add-trip form's requests: the choices of the form (drivers, vehicles, weekend days),
 * the new trip, and the route between its start and end. Replies go to the latest listener.
 */
class AddTripDetailsInteractor : IApisCallbacks<Any> {

    /**
     * Each call replaces this listener. It is null until the first call, and until then the safe
     * calls below drop every reply.
     */
    var mListener: OnApiListener? = null

    fun callTripDetailsInfo(context: Context, onApiListener: OnApiListener) {
        mListener = onApiListener
        // Only a fleet manager sends the user id; any other role sends null in that slot.
        val commonRequest = CommonRequest(CommonInfo.getApiKey(context), CommonInfo.getCustomerId(context),
            if (CommonInfo.isFleetManager(context)) CommonInfo.getUserId(context) else null, CommonInfo.getLanguage(context))
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callTripDetailsInfo(commonRequest)
    }

    fun callAddTripDetails(context: Context, addTripDetailsRequest: AddTripDetailsRequest, onApiListener: OnApiListener) {
        mListener = onApiListener
        // These account fields overwrite whatever the caller put in the request object.
        addTripDetailsRequest.api_key = CommonInfo.getApiKey(context)
        addTripDetailsRequest.customer_id = CommonInfo.getCustomerId(context)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().addTripDetails(addTripDetailsRequest)
    }

    fun callGoogleDirectionsApi(context: Context, originLat: String, originLng: String, destinationLat: String,
                                destinationLng: String, onApiListener: OnApiListener) {
        mListener = onApiListener
        ApiService.getInstance().setApisCallbacks(this)
        // UtilsLatest builds the query parameters from the four coordinate strings exactly as they
        // are given.
        ApiService.getInstance().callGoogleDirectionsApi(
            UtilsLatest.getGoogleDirectionsParameters(context, originLat, originLng, destinationLat, destinationLng))
    }

    /**
     * Any other reply, including null, goes to the listener unchanged, together with its tag.
     */
    override fun onSuccess(response: Any?, requestTag: String?) {
        // Directions come as Gson's JsonObject; the presenter reads org.json.
        mListener?.onSuccess(if (response is JsonObject) JSONObject(response.toString()) else response, requestTag)
    }

    /**
     * A failure carries only a message and no tag, so the listener cannot tell which request
     * failed.
     */
    override fun onFailure(errorMessage: String?) {
        mListener?.onFailure(errorMessage)
    }

    /**
     * Both callbacks get the reply as Any. The implementer has to tell the replies apart by their
     * runtime type or by the tag.
     */
    interface OnApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String?)
        fun onFailure(message: String?)
    }
}
