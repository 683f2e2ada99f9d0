/*
 * Sends transport manager view and update requests through the shared ApiService instance and
 * relays the parsed replies to one OnApiListener. Each call method stores the listener, fills the
 * customer id and API key from CommonInfo, registers this object as ApiService's callbacks, then
 * starts the request. The reply returns through onSuccess or onFailure, where the request tag
 * picks the response type and a null response becomes a failure with Constants.ERROR_MESSAGE.
 * Because the listener field is replaced on every call, replies go to whichever listener made the
 * latest call.
 */
package com.cyvivo.transportmanager.activities.edit_transport_manager

import android.content.Context

import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.UpdateTransportManagerRequest
import com.cyvivo.transportmanager.models.ViewTransportManagerRequest
import com.cyvivo.transportmanager.models.ViewTransportManagerResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class EditTransportManagerInteractor : IApisCallbacks<Any> {
    /**
     * Set by each call method; replies arriving while it is null are dropped.
     */
    var onApiListener: OnApiListener? = null
    var mContext: Context? = null

    interface OnApiListener {
        fun onSuccess(mResponse: Any, requestTag: String)
        fun onFailure(message: String?)
    }

    fun callViewTransportManagerProfileApi(
        context: Context,
        transportManagerId: String,
        mClick: OnApiListener) {

        this.mContext = context
        this.onApiListener = mClick

        val viewTransportManagerRequest = ViewTransportManagerRequest()
        viewTransportManagerRequest.api_key = CommonInfo.getApiKey(context)
        viewTransportManagerRequest.customer_id = CommonInfo.getCustomerId(context)
        viewTransportManagerRequest.tm_id = transportManagerId

        // Set before the request call so that this object is the callback registered on the shared
        // instance when the request is made.
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callViewTransportMangerApi(viewTransportManagerRequest)
    }

    fun callUpdateTransportManagerProfileApi(context: Context,
                                              updateTransportManagerRequest: UpdateTransportManagerRequest,
                                              mClick: OnApiListener) {

        this.mContext = context
        this.onApiListener = mClick

        // The caller's request object is modified in place: customer_id and api_key are
        // overwritten whatever they held.
        updateTransportManagerRequest.customer_id = CommonInfo.getCustomerId(context)
        updateTransportManagerRequest.api_key = CommonInfo.getApiKey(context)

        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callUpdateTransortManagerApi(updateTransportManagerRequest)
    }

    override fun onSuccess(mResponse: Any?, requestTag: String) {
        // Tags other than the two shown match no branch, so such replies reach no listener.
        when (requestTag) {
            "api/fm/transportmanager/view" -> {
                val response: ViewTransportManagerResponse? = mResponse as ViewTransportManagerResponse?

                if (response != null) {
                    if (onApiListener != null)
                        onApiListener!!.onSuccess(response, requestTag)
                } else {
                    if (onApiListener != null)
                        onApiListener!!.onFailure(Constants.ERROR_MESSAGE)
                }
            }

            "api/fm/transportmanager/update" -> {
                val response: CommonResponse? = mResponse as CommonResponse?

                if (response != null) {
                    if (onApiListener != null)
                        onApiListener!!.onSuccess(response, requestTag)
                } else {
                    if (onApiListener != null)
                        onApiListener!!.onFailure(Constants.ERROR_MESSAGE)
                }
            }
        }
    }

    override fun onFailure(errorMessage: String?) {
        if (onApiListener != null)
            onApiListener!!.onFailure(errorMessage)
    }
}
