/*
 * Builds a home data request from values stored in CommonInfo, sends it through the ApiService
 * singleton and registers itself to receive the result. Responses come back through onSuccess or
 * onFailure and are passed to the listener saved by the latest callHomeDataApi call, so a later
 * call replaces the earlier listener.
 */
package com.cyvivo.transportmanager.fragments.vehicles

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.HomeDataResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class VehiclesInteractor : IApisCallbacks<Any> {

    interface onApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String)
        fun onFailure(message: String?)
    }

    private var mContext: Context? = null
    /**
     * Read with !! in both callbacks, so a callback that arrives before any callHomeDataApi call
     * throws.
     */
    private var mListner: onApiListener? = null

    fun callHomeDataApi(context: Context?, mClick: onApiListener?) {
        mListner = mClick
        this.mContext = context
        var mRequest = HomeDataRequest()
        // A null context throws here, before any request is sent.
        mRequest.api_key = CommonInfo.getApiKey(context!!)
        mRequest.customer_id = CommonInfo.getCustomerId(context)
        // Fleet managers also send their own user id
        if (CommonInfo.isFleetManager(context)) {
            mRequest.user_id = CommonInfo.getUserId(context)
        }
        // When the caller is not a fleet manager, user_id keeps whatever value HomeDataRequest
        // gives it by default.
        mRequest.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().callHomeDataApi(mRequest)
        ApiService.getInstance().setApisCallbacks(this)
    }

    override fun onSuccess(response: Any, requestTag: String) {
        // Throws ClassCastException if the payload is not a HomeDataResponse.
        var mResponse = response as HomeDataResponse
        mListner!!.onSuccess(mResponse, requestTag)
    }

    override fun onFailure(errorMessage: String) {
        mListner!!.onFailure(errorMessage)
    }

}
