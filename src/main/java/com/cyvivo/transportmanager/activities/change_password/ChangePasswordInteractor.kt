/*
 * Sends the change password request and forwards its reply to one stored listener.
 * callChangePassword stamps the request with the stored api key, customer id and user id,
 * registers this object with ApiService and then sends. onSuccess forwards only replies tagged
 * with the change password route and turns a null body into Constants.ERROR_MESSAGE; onFailure
 * passes the message through.
 */
package com.cyvivo.transportmanager.activities.change_password

import android.content.Context
import com.cyvivo.transportmanager.models.ChangePasswordRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class ChangePasswordInteractor : IApisCallbacks<Any> {

    var mListener: OnApiListener? = null

    fun callChangePassword(mContext: Context, changePasswordRequest: ChangePasswordRequest, mListener: OnApiListener) {
        this.mListener = mListener
        changePasswordRequest.api_key = CommonInfo.getApiKey(mContext)
        changePasswordRequest.customer_id = CommonInfo.getCustomerId(mContext)
        // The user_id decides whose password changes; whatever the caller put there is replaced by
        // CommonInfo's stored user id.
        changePasswordRequest.user_id = CommonInfo.getUserId(mContext)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().updatePassword(changePasswordRequest)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        if (requestTag == "api/fm/user/changepassword_by_id") {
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
