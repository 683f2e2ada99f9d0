/*
 * Builds request objects for the message list, user list and new-message endpoints from values
 * read through CommonInfo. It hands each one to ApiService after registering itself there as the
 * callback receiver. Every call overwrites the stored context and listener, so onSuccess and
 * onFailure reach only the listener passed to the most recent call. Results are forwarded
 * unchanged, together with the request tag that lets the listener tell the endpoints apart.
 */
package com.cyvivo.transportmanager.fragments.communication_messages

import android.content.Context

import com.cyvivo.transportmanager.models.MessagesRequest
import com.cyvivo.transportmanager.models.NewMessageRequest
import com.cyvivo.transportmanager.models.UserListRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class CommunicationMessagesInteractor : IApisCallbacks<Any> {

    private var context: Context? = null
    /**
     * Null until the first call. While it is null, incoming results are dropped.
     */
    private var onApiListener: OnApiListener? = null

    fun callMessagesListApi(context: Context, onApiListener: OnApiListener) {

        this.context = context
        this.onApiListener = onApiListener

        val request = MessagesRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)

        // Registered before the request is issued so that the response comes back to this
        // interactor rather than to an earlier receiver.
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callMessagesList(request)
    }

    fun callUserListApi(context: Context, onApiListener: OnApiListener) {

        this.context = context
        this.onApiListener = onApiListener

        val request = UserListRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)

        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callUserList(request)
    }

    fun callNewMessageApi(context: Context, toUserId: String, subject: String, message: String, onApiListener: OnApiListener) {

        this.context = context
        this.onApiListener = onApiListener

        val request = NewMessageRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        // The sender is always the current user read from CommonInfo. Only the recipient, subject
        // and text come from the caller.
        request.message_from_id = CommonInfo.getUserId(context)
        request.message_to_id = toUserId
        request.message_subject = subject
        request.message_content = message
        request.language = CommonInfo.getLanguage(context)

        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callNewMessage(request)
    }


    /**
     * Passes the response and tag through untouched. Casting the response by its tag is left to
     * the listener.
     */
    override fun onSuccess(response: Any?, requestTag: String?) {
        if (onApiListener != null)
            onApiListener!!.onSuccess(response, requestTag)
    }

    override fun onFailure(errorMessage: String?) {
        if (onApiListener != null)
            onApiListener!!.onFailure(errorMessage)
    }


    /**
     * Implemented by the presenter. The requestTag parameter is what distinguishes the three
     * endpoints, since every response arrives as Any.
     */
    interface OnApiListener {
        fun onSuccess(mResonse: Any?, requestTag: String?)
        fun onFailure(errorMsg: String?)
    }
}
