/*
 * Builds the two chat requests from the API key, customer, user and language held in CommonInfo.
 * It registers itself on the shared ApiService just before each request and then starts the call.
 * Whatever ApiService reports comes back through onSuccess or onFailure. It is passed on unchanged
 * to the listener given with the latest call, so only one listener is served at a time.
 */
package com.cyvivo.transportmanager.activities.chats

import android.content.Context
import com.cyvivo.transportmanager.models.MessageDetailsRequest
import com.cyvivo.transportmanager.models.MessageReplyRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class ChatsInteractor : IApisCallbacks<Any> {

    /**
     * Replaced on every call; while it is null, any outcome is dropped.
     */
    var mListener: OnApiListener? = null

    fun callMessageDetailsApi(mContext: Context, messageId: String, mListener: OnApiListener) {
        this.mListener = mListener
        val request = MessageDetailsRequest()
        request.api_key = CommonInfo.getApiKey(mContext)
        request.customer_id = CommonInfo.getCustomerId(mContext)
        request.user_id = CommonInfo.getUserId(mContext)
        request.language = CommonInfo.getLanguage(mContext)
        request.message_id = messageId
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callMessageDetails(request)
    }

    fun callMessageReplyApi(mContext: Context, messageId: String, messageToId: String, message: String, mListener: OnApiListener) {
        this.mListener = mListener
        val request = MessageReplyRequest()
        request.api_key = CommonInfo.getApiKey(mContext)
        request.customer_id = CommonInfo.getCustomerId(mContext)
        request.message_id = messageId
        // The sender is always the signed-in user from CommonInfo; only the recipient comes from
        // the caller.
        request.message_from_id = CommonInfo.getUserId(mContext)
        request.message_to_id = messageToId
        request.message_content = message
        request.language = CommonInfo.getLanguage(mContext)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().addMessageReply(request)
    }

    /**
     * The response is forwarded untyped with its tag, and the listener picks the type by tag.
     */
    override fun onSuccess(response: Any?, requestTag: String?) {
        mListener?.onSuccess(response, requestTag)
    }

    override fun onFailure(errorMessage: String?) {
        mListener?.onFailure(errorMessage)
    }

    interface OnApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String?)
        fun onFailure(message: String?)
    }
}
