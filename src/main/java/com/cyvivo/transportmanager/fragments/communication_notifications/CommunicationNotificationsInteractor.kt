/*
 * Builds the request bodies for the driver-push screen, hands them to the shared ApiService, and
 * relays whatever reply arrives to the listener given with the latest call. Each call method fills
 * in api key, customer id, user id and language from CommonInfo. It then registers this object as
 * ApiService's callback and starts the request, so the registration has to come before the send.
 * Only one listener is held: a second call made before the first reply replaces it, and both
 * replies then go to the newer listener, told apart only by their request tag.
 */
package com.cyvivo.transportmanager.fragments.communication_notifications

import android.content.Context
import com.cyvivo.transportmanager.adapters.HomeDataRequest
import com.cyvivo.transportmanager.models.NewCommunicationNotificationRequest
import com.cyvivo.transportmanager.models.UserListRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class CommunicationNotificationsInteractor : IApisCallbacks<Any> {

    /**
     * Set by each call method and null until the first call, in which case the safe calls below
     * drop any reply.
     */
    private var onApiListener: OnApiListener? = null

    fun callNotificationsListApi(context: Context, onApiListener: OnApiListener) {
        this.onApiListener = onApiListener
        val request = HomeDataRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)
        // Registered again on every call because ApiService keeps one shared callback, which
        // another screen may have taken since the last call.
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callCommunicationNotificationsList(request)
    }

    fun callDriverListApi(context: Context, onApiListener: OnApiListener) {
        this.onApiListener = onApiListener
        val request = UserListRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)
        ApiService.getInstance().setApisCallbacks(this)
        // The reply holds both drivers and bus assistants; the presenter filters it down to
        // drivers.
        ApiService.getInstance().callDriverBusAssistantList(request)
    }

    fun callNewNotificationApi(context: Context, driverId: String, message: String, onApiListener: OnApiListener) {
        this.onApiListener = onApiListener
        val request = NewCommunicationNotificationRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)
        request.driver_id = driverId
        // The message is sent as given; no length or empty check is made here.
        request.notification_driver_message = message
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().addNewCommunicationNotifications(request)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // requestTag is passed on unchanged, and the presenter chooses the response type from it.
        onApiListener?.onSuccess(response, requestTag)
    }

    override fun onFailure(errorMessage: String?) {
        onApiListener?.onFailure(errorMessage)
    }

    /**
     * Replies are untyped at this level; casting them is the listener's job.
     */
    interface OnApiListener {
        fun onSuccess(mResonse: Any?, requestTag: String?)
        fun onFailure(errorMsg: String?)
    }
}
