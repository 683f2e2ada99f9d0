/*
 * Sends the add transport manager request and hands its reply to one stored listener.
 * callAddTransportManager keeps the context and listener, stamps the request with the stored api
 * key and customer id, registers this object with ApiService and then sends it; ApiService answers
 * through onSuccess or onFailure here, which forward to that listener. A reply whose tag is not
 * the add route is dropped, and a null body becomes a failure carrying Constants.ERROR_MESSAGE.
 */
package com.cyvivo.transportmanager.activities.add_transport_manager

import android.content.Context
import com.cyvivo.transportmanager.models.AddTransportManagerRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class AddTransportManagerInteractor : IApisCallbacks<Any> {

    var mContext: Context? = null
    var mListener: OnApiListener? = null

    fun callAddTransportManager(mContext: Context, addTransportManagerRequest: AddTransportManagerRequest, mListener: OnApiListener) {
        this.mContext = mContext
        this.mListener = mListener
        // Whatever api_key and customer_id the caller set are overwritten with the stored ones.
        addTransportManagerRequest.api_key = CommonInfo.getApiKey(mContext)
        addTransportManagerRequest.customer_id = CommonInfo.getCustomerId(mContext)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callAddTransportManagerApi(addTransportManagerRequest)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        if (requestTag == "api/fm/transportmanager/add") {
            val mResponse = response as CommonResponse?
            if (mResponse != null)
                mListener?.onSuccess(mResponse, requestTag)
            else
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
