/*
 * Builds the user-count request from the stored API key, customer id and user id, then sends it
 * through ApiService with this object registered as the callback. callUserCountApi stores the
 * listener first, so the later onSuccess and onFailure callbacks know where to forward results.
 */
package com.cyvivo.transportmanager.activities.users

import android.content.Context
import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.UserCountResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class UsersInteractor : IApisCallbacks<Any> {

    var mContext: Context? = null
    var mListener: OnApiListener? = null

     /**
      * The fields are set before the request goes out, because the callbacks read mListener when a
      * response arrives.
      */
     fun callUserCountApi(mContext: Context, mListener: OnApiListener) {
        this.mContext = mContext
        this.mListener = mListener
        val request = HomeDataRequest()
        request.setApi_key(CommonInfo.getApiKey(mContext))
        request.setCustomer_id(CommonInfo.getCustomerId(mContext))
        request.setUser_id(CommonInfo.getUserId(mContext))
        // The callback is registered before callUserCount is called, so the response is delivered
        // to this instance.
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callUserCount(request)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // Successes with any other tag are ignored. A null response on this tag is reported as a
        // failure with the generic error message.
        if (requestTag == "api/fm/user/count") {
            val mResponse = response as UserCountResponse?
            if (mResponse != null) {
                mListener?.onSuccess(mResponse, requestTag)
            } else {
                mListener?.onFailure(Constants.ERROR_MESSAGE)
            }
        }
    }

    /**
     * Failures are forwarded whatever request produced them.
     */
    override fun onFailure(errorMessage: String?) {
        mListener?.onFailure(errorMessage)
    }

    interface OnApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String?)
        fun onFailure(message: String?)
    }
}
