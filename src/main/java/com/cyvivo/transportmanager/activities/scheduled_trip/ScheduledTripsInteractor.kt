/*
 * Bridges the presenter to the shared ApiService: each call method stores the listener, hands this
 * object to ApiService as its callbacks, builds the body from CommonInfo and sends it. Replies
 * arrive in onSuccess or onFailure and go to the stored listener untouched. Only the last stored
 * listener gets replies and the request tag is not checked, so the listener must tell replies
 * apart by their type.
 */
package com.cyvivo.transportmanager.activities.scheduled_trip

import android.content.Context
import com.cyvivo.transportmanager.activities.vehicle_status_list.VehicleStatusListInteractor
import com.cyvivo.transportmanager.models.DeleteTripRequest
import com.cyvivo.transportmanager.models.ViewTripRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

/**
 * Sends the trip list, view and delete requests, on the scheduled or on the dispatch endpoints,
 * and passes every reply on to the listener.
 */
class ScheduledTripsInteractor(private val isDispatch: Boolean) : IApisCallbacks<Any> {

    /**
     * Assigned by every call method before its request goes out, so a reply finds it set.
     */
    private lateinit var mListner: onApiListener

    fun callTripListApi(context: Context, mClick: onApiListener) {
        mListner = mClick
        ApiService.getInstance().setApisCallbacks(this)
        // The list body is the one the vehicle status lists use.
        val request = VehicleStatusListInteractor.request(context)
        if (isDispatch) ApiService.getInstance().callDispatchTripApi(request)
        else ApiService.getInstance().callScheduleTripApi(request)
    }

    fun callViewTripApi(context: Context, tripId: String?, mClick: onApiListener) {
        mListner = mClick
        ApiService.getInstance().setApisCallbacks(this)
        val request = ViewTripRequest(CommonInfo.getApiKey(context), CommonInfo.getCustomerId(context),
            CommonInfo.getLanguage(context), tripId)
        if (isDispatch) ApiService.getInstance().callViewDispatchTripDetails(request)
        else ApiService.getInstance().callViewTripDetails(request)
    }

    fun callDeleteTripApi(context: Context, tripId: String?, mClick: onApiListener) {
        mListner = mClick
        ApiService.getInstance().setApisCallbacks(this)
        // Delete uses one endpoint for both lists; DeleteTripRequest takes the customer id before
        // the api key, the reverse of ViewTripRequest.
        ApiService.getInstance().callDeleteTrip(DeleteTripRequest(CommonInfo.getCustomerId(context),
            CommonInfo.getApiKey(context), CommonInfo.getLanguage(context), tripId))
    }

    override fun onSuccess(response: Any, requestTag: String) {
        mListner.onSuccess(response)
    }

    override fun onFailure(errorMessage: String) {
        mListner.onFailure(errorMessage)
    }

    interface onApiListener {
        fun onSuccess(mResponse: Any)
        fun onFailure(message: String?)
    }
}
