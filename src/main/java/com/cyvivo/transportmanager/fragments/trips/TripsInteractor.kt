/*
 * Builds the trips-count request from stored session values and sends it through the shared
 * ApiService instance. It registers itself as that service's callback and passes each reply to the
 * listener saved for the call. Listener and context are overwritten on every call, so only the
 * most recent caller receives results.
 */
package com.cyvivo.transportmanager.fragments.trips

import android.content.Context
import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.TripsCountResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class TripsInteractor : IApisCallbacks<Any> {

    var mListener: OnApiListener? = null
    var mContext: Context? = null

    fun callTripsCountApi(context: Context?, mClick: OnApiListener) {
        this.mListener = mClick
        this.mContext = context

        val request = HomeDataRequest()
        // A null context throws here, before any request is built.
        request.api_key = CommonInfo.getApiKey(context!!)
        request.customer_id = CommonInfo.getCustomerId(context)
        // user_id is sent only for fleet managers and stays unset for everyone else.
        if (CommonInfo.isFleetManager(context))
            request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().callTripsCount(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // A null response turns into a generic failure message instead of a success.
        val mResponse = response as TripsCountResponse?

        when {
            mResponse != null -> {
                // The request tag is passed on so the listener can tell which API replied.
                mListener!!.onSuccess(mResponse, requestTag!!)
            }
            else -> {
                mListener!!.onFailure("We regret for the inconvenience. Please try after some time")
            }
        }
    }

    override fun onFailure(errorMessage: String?) {
        mListener!!.onFailure(errorMessage!!)
    }


    interface OnApiListener {
        fun onSuccess(mResponse: Any, requestTag: String)

        fun onFailure(message: String)
    }
}
