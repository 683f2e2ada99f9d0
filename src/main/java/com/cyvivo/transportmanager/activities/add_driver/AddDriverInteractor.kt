/*
 * Sends an add-driver request and relays its outcome to a listener. callAddDriverApi stores the
 * context and listener, fills api_key and customer_id from CommonInfo, and registers this object
 * as the callback on ApiService before issuing the call. ApiService answers through onSuccess or
 * onFailure, which forward to the stored listener.
 */
package com.cyvivo.transportmanager.activities.add_driver

import android.content.Context

import com.cyvivo.transportmanager.models.AddDriverRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class AddDriverInteractor : IApisCallbacks<Any> {

    var mContext: Context? = null


    var mListener: OnApiListener? = null

    /**
     * Overwrites the stored listener, so only the most recent caller receives the next result.
     */
    fun callAddDriverApi(mContext: Context, mRequest: AddDriverRequest, mListener: OnApiListener) {
        this.mContext = mContext
        this.mListener = mListener
        mRequest.api_key = CommonInfo.getApiKey(mContext)
        mRequest.customer_id = CommonInfo.getCustomerId(mContext)
        ApiService.getInstance().apisCallbacks = this
        ApiService.getInstance().callAddDriverApi(mRequest)
    }


    override fun onSuccess(response: Any?, requestTag: String?) {
        // Only the add-driver tag is handled, and a response with any other tag reaches no
        // listener. A null response is reported as a failure with Constants.ERROR_MESSAGE.
        when (requestTag) {
            "api/fm/driver/add" -> {
                val mResponse = response as CommonResponse?
                if (mResponse != null)
                    mListener?.onSuccess(mResponse, requestTag)
                else
                    mListener?.onFailure(Constants.ERROR_MESSAGE)
            }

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
