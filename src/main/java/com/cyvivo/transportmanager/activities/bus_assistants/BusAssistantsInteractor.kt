/*
 * Builds the list and delete requests from stored credentials and routes ApiService replies by
 * request tag. Each call stores its listener and context, registers this object with ApiService
 * and then sends. The list route yields a BusAssistantListResponse and the delete route a
 * CommonResponse; other tags are ignored.
 */
package com.cyvivo.transportmanager.activities.bus_assistants

import android.content.Context

import com.cyvivo.transportmanager.models.BusAssistantListResponse
import com.cyvivo.transportmanager.models.CommonRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.ViewBusAssistantRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

/**
 * Sends the bus assistant list and delete requests; replies go to the listener of the latest call.
 */
class BusAssistantsInteractor : IApisCallbacks<Any> {
    private var mListner: onApiListener? = null
    private var mContext: Context? = null

    fun callBusAssistantListApi(context: Context, mClick: onApiListener) {
        mListner = mClick
        mContext = context
        val request = CommonRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        // As for drivers, user_id narrows the list to a fleet manager's own assistants.
        if (CommonInfo.isFleetManager(context)) {
            request.user_id = CommonInfo.getUserId(context)
        }
        // The language goes with the list request only; the delete request carries none.
        request.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callBusAssistantListApi(request)
    }

    fun callDeleteBusAssistantApi(context: Context, busAssistantId: String, mClick: onApiListener) {
        mListner = mClick
        mContext = context
        val request = ViewBusAssistantRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        // The delete request names the assistant through vehicle_assistant_id.
        request.vehicle_assistant_id = busAssistantId
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callDeleteBusAssistantApi(request)
    }

    /**
     * The cast follows the tag, so a listener can cast mResponse by the same tag it receives.
     */
    override fun onSuccess(response: Any, requestTag: String) {
        if (requestTag == "api/fm/helper/list") {
            mListner!!.onSuccess(response as BusAssistantListResponse, requestTag)
        } else if (requestTag == "api/fm/helper/delete") {
            mListner!!.onSuccess(response as CommonResponse, requestTag)
        }
    }

    override fun onFailure(errorMessage: String) {
        // Failures carry no tag, so nothing here tells a failed list from a failed delete; the
        // presenter tracks that itself.
        mListner!!.onFailure(errorMessage)
    }

    interface onApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String)
        fun onFailure(message: String?)
    }
}
