/*
 * Sends trip pick-up point requests and map lookups for directions and geocodes through the shared
 * ApiService singleton, and relays the results to one OnApiListener. Each call method stores the
 * context and listener, registers this object as ApiService's add-trips callback, and then fires
 * the request. ApiService answers through onSuccess, onSuccessGeoCodes or the failure methods, and
 * the request tag decides which response type is cast and passed on. Each call overwrites both the
 * listener and the singleton's callback, so results go to whichever interactor and listener
 * registered last.
 */
package com.cyvivo.transportmanager.fragments.add_pickup_points

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.cyvivo.transportmanager.models.AddPickUpPointsRequest
import com.cyvivo.transportmanager.models.AddPickUpPointsResponse
import com.cyvivo.transportmanager.models.OptimisePickUpPointsRequest
import com.cyvivo.transportmanager.models.OptimisePickUpPointsResponse
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisAddTripsCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.UtilsLatest
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

open class AddPickUpPointsInteractor : IApisAddTripsCallbacks<Any> {

    var mContext: Context? = null
    /**
     * Every call method replaces this listener, so all later responses, including those for
     * earlier requests, reach the newest one.
     */
    var mListener: OnApiListener? = null

    interface OnApiListener {
        @Throws(JSONException::class)
        fun onSuccess(mResponse: Any?, requestTag: String)
        fun onFailure(message: String)
        @Throws(JSONException::class)
        fun onSuccessGeoCodes(mResponse: Any?, position: Int, requestTag: String)
        /**
         * Geocode failures carry the position given to callGoogleGeocodesApi, so the caller can
         * tell which point failed.
         */
        fun onFailure(position: Int, message: String)
    }

    fun callAddPickUpPointsApi(
        context: Context,
        pickUpPointsList: java.util.ArrayList<PickUpPoints>,
        tripId: String,
        onApiListener: OnApiListener
    ) {
        mContext = context
        mListener = onApiListener
        val addPickUpPointsRequest = AddPickUpPointsRequest()
        addPickUpPointsRequest.api_key = CommonInfo.getApiKey(context)
        addPickUpPointsRequest.customer_id = CommonInfo.getCustomerId(context)
        addPickUpPointsRequest.trip_id = tripId
        addPickUpPointsRequest.pickup_points = UtilsLatest.getPickUpPointsRequest(pickUpPointsList)
        // This object must be registered before the request is sent so that ApiService has it to
        // report back to.
        ApiService.getInstance().apisAddTripsCallbacks = this
        ApiService.getInstance().callAddPickUpPoints(addPickUpPointsRequest)
    }

    fun callOptimisePickUpPointsApi(
        context: Context,
        pickUpPointsList: ArrayList<PickUpPoints>,
        onApiListener: OnApiListener
    ) {
        mContext = context
        mListener = onApiListener
        val pickUpPointsRequest = OptimisePickUpPointsRequest()
        pickUpPointsRequest.api_key = CommonInfo.getApiKey(context)
        pickUpPointsRequest.customer_id = CommonInfo.getCustomerId(context)
        // The first point is the route start and the last point is the end. For a list of four
        // points, index 0 is the start, index 3 is the end, and all four still go into
        // pickup_points. An empty list throws IndexOutOfBoundsException here, and a single point
        // makes the start and end the same.
        pickUpPointsRequest.start_point_address = pickUpPointsList[0].pickup_point_address
        pickUpPointsRequest.start_point_lattitude = pickUpPointsList[0].pickup_point_latitude
        pickUpPointsRequest.start_point_longitude = pickUpPointsList[0].pickup_point_longitude
        pickUpPointsRequest.end_point_address =
            pickUpPointsList[pickUpPointsList.size - 1].pickup_point_address
        pickUpPointsRequest.end_point_lattitude =
            pickUpPointsList[pickUpPointsList.size - 1].pickup_point_latitude
        pickUpPointsRequest.end_point_longitude =
            pickUpPointsList[pickUpPointsList.size - 1].pickup_point_longitude
        pickUpPointsRequest.pickup_points = UtilsLatest.getPickUpPointsRequest(pickUpPointsList)
        ApiService.getInstance().apisAddTripsCallbacks = this
        ApiService.getInstance().callOptimisePickUpPoints(pickUpPointsRequest)
    }

    fun callGoogleDirectionsApi(
        context: Context,
        latLngList: List<LatLng>,
        onApiListener: OnApiListener
    ) {
        mContext = context
        mListener = onApiListener

        // UtilsLatest builds the parameters from the whole LatLng list, and the reply comes back
        // under the directions URL tag.
        val googleDirectionsParameters = UtilsLatest.getGoogleDirectionsParameters(context, latLngList)
        ApiService.getInstance().apisAddTripsCallbacks = this
        ApiService.getInstance().callGoogleDirectionsApi(googleDirectionsParameters)
    }

    fun callGoogleGeocodesApi(context: Context, lattitude: String, longitude: String, position: Int, onApiListener: OnApiListener) {
        mContext = context
        mListener = onApiListener
        val googleGeocodesParameters = UtilsLatest.getGoogleGeocodesParameters(context, lattitude, longitude)
        ApiService.getInstance().apisAddTripsCallbacks = this
        // position is handed to ApiService along with the request. The geocode callbacks below
        // receive a position and pass it to the listener unchanged.
        ApiService.getInstance().callGoogleGeocodesApi(googleGeocodesParameters, position)
    }

    override fun onSuccess(
        response: Any?,
        requestTag: String
    ) {
        // The tag names the endpoint that answered. A null body from either trip endpoint becomes
        // onFailure with Constants.ERROR_MESSAGE, and a tag that matches no branch is ignored.
        if (requestTag == "api/fm/scheduletrip/add_pickuppoint") {
            val addPickUpPointsResponse = response as AddPickUpPointsResponse?
            if (addPickUpPointsResponse != null) {
                mListener?.onSuccess(addPickUpPointsResponse, requestTag)
            } else {
                mListener?.onFailure(Constants.ERROR_MESSAGE)
            }
        } else if (requestTag == "api/fm/scheduletrip/optimize_pickup_point") {
            val optimisePickUpPointsResponse = response as OptimisePickUpPointsResponse?
            if (optimisePickUpPointsResponse != null) {
                mListener?.onSuccess(optimisePickUpPointsResponse, requestTag)
            } else {
                mListener?.onFailure(Constants.ERROR_MESSAGE)
            }
        } else if (requestTag == "https://maps.googleapis.com/maps/api/directions/") {
            // The Gson JsonObject is turned into an org.json JSONObject by reparsing its string
            // form, so the listener receives a JSONObject.
            val googleDirectionsResponse = response as JsonObject
            val jsonObj = JSONObject(googleDirectionsResponse.toString())
            mListener?.onSuccess(jsonObj, "https://maps.googleapis.com/maps/api/directions/")
        }
    }

    override fun onSuccessGeoCodes(response: Any?, position: Int, requestTag: String) {
        // Only the geocode URL tag is handled, and responses with any other tag never reach the
        // listener.
        if (requestTag == "https://maps.googleapis.com/maps/api/geocode/") {

            val googleGeocodesResponse = response as JsonObject
            val jsonObj = JSONObject(googleGeocodesResponse.toString())
            mListener?.onSuccessGeoCodes(jsonObj, position, "https://maps.googleapis.com/maps/api/geocode/")
        }
    }

    override fun onFailure(errorMessage: String) {
        mListener?.onFailure(errorMessage)
    }

    /**
     * The position is passed through, so the listener's positional onFailure overload is the one
     * called for geocode failures.
     */
    override fun onFailureGeoCodes(position: Int, errorMessage: String) {
        mListener?.onFailure(position, errorMessage)
    }
}
