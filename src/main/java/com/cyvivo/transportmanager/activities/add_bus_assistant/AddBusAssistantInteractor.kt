/*
 * Sends an add-helper request for the presenter: it stamps the stored api key and customer id onto
 * the request, registers itself with ApiService, and passes the tagged result or error to the
 * OnApiListener it was given.
 */
package com.cyvivo.transportmanager.activities.add_bus_assistant

import android.content.Context
import com.cyvivo.transportmanager.models.AddBusAssistantRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class AddBusAssistantInteractor : IApisCallbacks<Any> {

    var mContext: Context? = null
    var mListener: OnApiListener? = null

    fun callAddBusAssistant(mContext: Context, addBusAssistantRequest: AddBusAssistantRequest, mListener: OnApiListener) {
        this.mContext = mContext
        this.mListener = mListener

        addBusAssistantRequest.api_key = CommonInfo.getApiKey(mContext)
        addBusAssistantRequest.customer_id = CommonInfo.getCustomerId(mContext)

        // The callback must be registered before the call so that the result of this request comes
        // back to this object.
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callAddBusAssistantApi(addBusAssistantRequest)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // Only the exact, case-sensitive add tag is handled, and a result with any other tag
        // reaches no listener. A null body is reported as the generic error message.
        if (requestTag.equals("api/fm/helper/add", false)) {
            val mResponse = response as CommonResponse?
            if (mResponse != null) {
                mListener?.onSuccess(mResponse, "api/fm/helper/add")
            } else
                mListener?.onFailure(Constants.ERROR_MESSAGE)
        }
    }

    override fun onFailure(errorMessage: String?) {
        mListener?.onFailure(errorMessage)
    }

    interface OnApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String?)
        fun onFailure(message: String?)
    }
}
