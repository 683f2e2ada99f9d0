/*
 * Builds the bus assistant view and update requests, adds the API key and customer id from
 * CommonInfo, and sends them through the shared ApiService instance with this object registered as
 * its callback. Replies come back to onSuccess or onFailure, which cast the response by request
 * tag and pass it to the listener stored by the most recent call.
 */
package com.cyvivo.transportmanager.activities.edit_profile_bus_assistant

import android.content.Context
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.UpdateBusAssistantRequest
import com.cyvivo.transportmanager.models.ViewAssistantResponse
import com.cyvivo.transportmanager.models.ViewBusAssistantRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class EditProfileBusAssistantInteractor : IApisCallbacks<Any> {

    interface onApiListener {
        fun onSuccess(mResponse: Any, requestTag: String)
        fun onFailure(message: String?)
    }

    /**
     * Every call method overwrites both fields, and the callbacks dereference mListner, so a call
     * method must run before any reply arrives.
     */
    private var mContext: Context? = null
    private var mListner: onApiListener? = null

    fun callViewBusAssistantProfileApi(context: Context, busAssistantId: String, mClick: onApiListener) {
        mContext = context
        mListner = mClick
        val request: ViewBusAssistantRequest = ViewBusAssistantRequest()
        request.api_key = CommonInfo.getApiKey(mContext!!)
        request.customer_id = CommonInfo.getCustomerId(mContext!!)
        request.vehicle_assistant_id = busAssistantId
        // The callback is registered before the request is sent, so this object is in place to
        // receive the reply.
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callViewVehicleAssistantApi(request)
    }

    fun callUpdateBusAssistantProfileApi(
        context: Context,
        updateBusAssistantRequest: UpdateBusAssistantRequest,
        mClick: onApiListener
    ) {
        mContext = context
        mListner = mClick
        // The caller's request is filled in place; only customer_id and api_key are set here, and
        // every other field comes from the caller.
        updateBusAssistantRequest.customer_id = CommonInfo.getCustomerId(mContext!!)
        updateBusAssistantRequest.api_key = CommonInfo.getApiKey(mContext!!)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callUpdateVehicleAssistantApi(updateBusAssistantRequest)
    }

    override fun onSuccess(response: Any, requestTag: String) {
        // The tag picks the cast: the view tag gives a ViewAssistantResponse and the update tag
        // gives a CommonResponse. Any other tag is dropped without telling the listener.
        if (requestTag.equals("api/fm/helper/view")) {
            val mResponse: ViewAssistantResponse = response as ViewAssistantResponse
            mListner!!.onSuccess(mResponse, requestTag)
        } else if (requestTag.equals("api/fm/helper/update")) {
            val mResponse: CommonResponse = response as CommonResponse
            mListner!!.onSuccess(mResponse, requestTag)
        }
    }

    override fun onFailure(errorMessage: String) {
        mListner!!.onFailure(errorMessage)
    }

}
