/*
 * Sends the user-info request built from the stored api key, user id and customer id through the
 * shared ApiService, and relays the answer to one listener. A non-null response with the user-info
 * tag goes to onSuccess. A null response or any API failure becomes onFailure with
 * Constants.ERROR_MESSAGE.
 */
package com.cyvivo.transportmanager.activities.settings

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.UserInfoResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class SettingsInteractor : IApisCallbacks<Any> {
    private var mContext: Context? = null
    private var mListner: onApiListener? = null
    /**
     * user information call
     */
    fun callProfileInfoApi(context: Context?, mClick: onApiListener?) {
        // Only the latest listener is kept, so a second call sends all later callbacks to the new
        // caller.
        mListner = mClick
        mContext = context
        val request = HomeDataRequest()
        request.api_key = (CommonInfo.getApiKey(context!!))
        request.user_id = (CommonInfo.getUserId(context))
        request.customer_id=(CommonInfo.getCustomerId(context))
        ApiService.getInstance().callUserInfoApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // Responses with any other tag are ignored and the listener is not told; a null tag
        // throws.
        if (requestTag!! == "api/fm/user/info"){
            val mResponse: UserInfoResponse? = response as UserInfoResponse?
            if (mResponse != null) {
                if (mListner != null) {
                    mListner!!.onSuccess(mResponse, requestTag)
                }
            } else {
                if (mListner != null) {
                    mListner!!.onFailure(Constants.ERROR_MESSAGE)
                }
            }
        }
    }

    /**
     * The incoming errorMessage is dropped in favour of the fixed message.
     */
    override fun onFailure(errorMessage: String?) {
        if (mListner != null) {
            mListner!!.onFailure(Constants.ERROR_MESSAGE)
        }
    }

    interface onApiListener{
        fun onSuccess(mResponse: Any,requestTag: String)
        fun onFailure(message: String?)
    }

}
