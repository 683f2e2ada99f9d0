/*
 * Builds the list and delete requests from the CommonInfo values, registers itself on the shared
 * ApiService and starts the call. Results come back through onSuccess, which casts them by request
 * tag, and through onFailure. Both pass the result to the listener of the latest call.
 */
package com.cyvivo.transportmanager.activities.fleet_managers

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.FleetManagerResponse
import com.cyvivo.transportmanager.models.ViewFleetManagerRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class FleetManagersInteractor : IApisCallbacks<Any> {

    private var mListner: OnApiListener? = null
    private var mContext: Context? = null

    fun callFleetManagerListApi(context: Context, mClick: OnApiListener) {
        // A listener must be set by one of the call methods before any result arrives, because
        // onSuccess and onFailure dereference it with !!.
        this.mListner = mClick
        this.mContext = context
        val request = HomeDataRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callFleetManagerListApi(request)
    }

    fun callDeleteFleetManagerApi(context: Context, fleetManagerId: String, mClick: OnApiListener) {
        this.mListner = mClick
        this.mContext = context
        val request = ViewFleetManagerRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        // The delete sends only the key, the customer and the manager id; unlike the list request
        // it carries no language.
        request.fm_id = fleetManagerId
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callDeleteFleetManagerApi(request)
    }

    override fun onSuccess(response: Any, requestTag: String) {
        // Any other tag is dropped, so the listener and its progress handling never hear of it.
        if (requestTag == "api/fm/fleetmanager/list") {
            mListner!!.onSuccess(response as FleetManagerResponse, requestTag)
        } else if (requestTag == "api/fm/fleetmanager/delete") {
            mListner!!.onSuccess(response as CommonResponse, requestTag)
        }
    }

    override fun onFailure(errorMessage: String) {
        mListner!!.onFailure(errorMessage)
    }

    interface OnApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String)
        fun onFailure(message: String?)
    }
}
