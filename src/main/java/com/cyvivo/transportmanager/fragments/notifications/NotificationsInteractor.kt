/*
 * Builds list and delete requests with api key, customer id, user id and language from CommonInfo.
 * It registers itself as ApiService's shared callback and sends them. Every reply or failure is
 * relayed untouched to the listener of the latest call. Only one listener is held, so overlapping
 * calls share it and their replies are told apart only by tag.
 */
package com.cyvivo.transportmanager.fragments.notifications

import android.content.Context
import com.cyvivo.transportmanager.models.DeleteNotificationRequest
import com.cyvivo.transportmanager.models.NotificationRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo

class NotificationsInteractor : IApisCallbacks<Any> {

    private var onApiListener: OnApiListener? = null

    fun callNotificationListApi(context: Context, pageNo: String, onApiListener: OnApiListener) {
        this.onApiListener = onApiListener
        val request = NotificationRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)
        // The page number goes as a string: the presenter sends "1" first, then whatever number
        // the previous reply named.
        request.page_no = pageNo
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callNotificationListApi(request)
    }

    /**
     * Takes a list of ids, though the presenter sends a single one each time.
     */
    fun callDeleteNotificationsApi(context: Context, notificationIds: ArrayList<String>, onApiListener: OnApiListener) {
        this.onApiListener = onApiListener
        val request = DeleteNotificationRequest()
        request.api_key = CommonInfo.getApiKey(context)
        request.customer_id = CommonInfo.getCustomerId(context)
        request.user_id = CommonInfo.getUserId(context)
        request.language = CommonInfo.getLanguage(context)
        request.notification_ids = notificationIds
        // Registration comes before the send so the reply returns here and not to a screen that
        // took the shared callback.
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callDeleteNotificationsApi(request)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // With no listener yet, the safe call drops the reply.
        onApiListener?.onSuccess(response, requestTag)
    }

    override fun onFailure(errorMessage: String?) {
        onApiListener?.onFailure(errorMessage)
    }

    interface OnApiListener {
        fun onSuccess(mResonse: Any?, requestTag: String?)
        fun onFailure(errorMsg: String?)
    }
}
