/*
 * Every request carries the api key, customer, user and language from CommonInfo and goes out
 * through the ApiService singleton. The two list requests fill their request objects field by
 * field. The four compose requests share sendEmail and differ only in the ApiService method passed
 * in and in whether user ids are given. Replies reach onSuccess or onFailure and are passed on to
 * the listener unchanged.
 */
package com.cyvivo.transportmanager.fragments.communication_emails

import android.content.Context
import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.NewCommunicationEmailsRequest
import com.cyvivo.transportmanager.models.UserListRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

/**
 * Sends the email requests. Each call registers this instance with ApiService and keeps the
 * latest listener, which gets every response with its tag.
 */
class CommunicationEmailsInteractor : IApisCallbacks<Any> {

    /**
     * Null until the first call; any reply before then is dropped by the safe calls.
     */
    private var onApiListener: OnApiListener? = null

    fun callEmailsListApi(context: Context, onApiListener: OnApiListener) {
        this.onApiListener = onApiListener
        // The fields are set after construction here, while sendEmail passes them to the
        // constructor.
        val request = HomeDataRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callCommunicationEmailsList(request)
    }

    fun callDriverBusAssistantListApi(context: Context, onApiListener: OnApiListener) {
        this.onApiListener = onApiListener
        val request = UserListRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callDriverBusAssistantList(request)
    }

    fun callNewDriverEmailsAllApi(context: Context, subject: String, message: String, onApiListener: OnApiListener) {
        // ApiService.getInstance() runs when this reference is built. The bound method itself runs
        // later inside sendEmail, after the callback has been set.
        sendEmail(context, null, subject, message, onApiListener, ApiService.getInstance()::addNewDriverEmailsAll)
    }

    fun callNewDriverEmailsApi(context: Context, userIds: ArrayList<String>, subject: String, message: String, onApiListener: OnApiListener) {
        // A targeted send: the chosen user ids go into the request.
        sendEmail(context, userIds, subject, message, onApiListener, ApiService.getInstance()::addNewDriverEmails)
    }

    fun callNewBusAssistantEmailsAllApi(context: Context, subject: String, message: String, onApiListener: OnApiListener) {
        sendEmail(context, null, subject, message, onApiListener, ApiService.getInstance()::addNewBusAssistantsEmailsAll)
    }

    fun callNewBusAssistantEmailsApi(context: Context, userIds: ArrayList<String>, subject: String, message: String, onApiListener: OnApiListener) {
        sendEmail(context, userIds, subject, message, onApiListener, ApiService.getInstance()::addNewBusAssistantsEmails)
    }

    // Sends one of the four compose requests through send; user_ids stays null for a send to all.
    private fun sendEmail(context: Context, userIds: ArrayList<String>?, subject: String, message: String,
                          onApiListener: OnApiListener, send: (NewCommunicationEmailsRequest) -> Unit) {
        this.onApiListener = onApiListener
        ApiService.getInstance().setApisCallbacks(this)
        // The arguments follow the constructor's order: api key, customer, user, language, user
        // ids, subject and message.
        send(NewCommunicationEmailsRequest(CommonInfo.getApiKey(context), CommonInfo.getCustomerId(context),
            CommonInfo.getUserId(context), CommonInfo.getLanguage(context), userIds, subject, message))
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // The response and its tag are passed on as received; a null response is passed on too.
        onApiListener?.onSuccess(response, requestTag)
    }

    override fun onFailure(errorMessage: String?) {
        // A failure carries only its message, with no tag.
        onApiListener?.onFailure(errorMessage)
    }

    /**
     * Whichever listener the last call passed in receives both callbacks.
     */
    interface OnApiListener {
        fun onSuccess(mResonse: Any?, requestTag: String?)
        fun onFailure(errorMsg: String?)
    }
}
