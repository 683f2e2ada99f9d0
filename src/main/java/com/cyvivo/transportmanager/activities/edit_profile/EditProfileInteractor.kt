/*
 * Fills a request's api_key, user_id and customer_id from values held by CommonInfo, sends it
 * through the shared ApiService instance, and registers itself as that service's callback
 * receiver. Replies come back to onSuccess keyed by request path, are cast to the matching
 * response model and are forwarded to the listener stored by the latest call, while failures pass
 * straight through. Each call overwrites the stored listener and context, so a later call
 * redirects where any earlier pending reply is delivered.
 */
package com.cyvivo.transportmanager.activities.edit_profile

import android.content.Context

import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.UpdateUserRequest
import com.cyvivo.transportmanager.models.UpdateUserResponse
import com.cyvivo.transportmanager.models.UserProfileResponse
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class EditProfileInteractor : IApisCallbacks<Any> {

    /**
     * Set by both call methods; onSuccess and onFailure dereference it with !!, so a callback
     * arriving before any call throws.
     */
    private  var mListner: onApiListener? = null
    private var mContext: Context? = null

    fun callGetProfileApi(context: Context?, mClick: onApiListener?){
        this.mListner = mClick
        this.mContext=context
        val request=HomeDataRequest()
        // The !! here makes a null context throw before any request is built.
        request.api_key= CommonInfo.getApiKey(context!!)
        request.user_id= CommonInfo.getUserId(context)
        request.customer_id= CommonInfo.getCustomerId(context)
        ApiService.getInstance().callGetUserProfileApi(request)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun callUpdateProfileApi(context: Context, updateUserRequest: UpdateUserRequest, mClick: onApiListener) {
        this.mContext=context
        this.mListner = mClick
        updateUserRequest.customer_id=CommonInfo.getCustomerId(mContext!!)
        updateUserRequest.api_key=CommonInfo.getApiKey(mContext!!)
        updateUserRequest.user_id=CommonInfo.getUserId(mContext!!)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().updateUser(updateUserRequest)
    }

    override fun onSuccess(response: Any, requestTag: String) {
        // A tag matching neither path is dropped without notifying the listener.
        when (requestTag) {
            "api/fm/user/view" -> {
                val mResponse=response as UserProfileResponse
                mListner!!.onSuccess(mResponse,requestTag)
            }

            "api/fm/user/profileupdate" -> {
                val mResponse=response as UpdateUserResponse
                mListner!!.onSuccess(mResponse,requestTag)
            }
        }
    }

    override fun onFailure(errorMessage: String) {
        mListner!!.onFailure(errorMessage)
    }

    /**
     * Implemented by EditProfilePresenter, which passes itself in as mClick.
     */
    interface onApiListener {
        fun onSuccess(mResponse: Any, requestTag: String)
        fun onFailure(message: String?)
    }
}
