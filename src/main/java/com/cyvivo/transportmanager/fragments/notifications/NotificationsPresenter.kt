/*
 * Sends the page and delete requests behind a connectivity check and progress. It matches replies
 * by endpoint tag and casts them to their types. Offline list requests report the generic error.
 * Offline deletes report through the delete-error callback, so the swiped row is redrawn.
 */
package com.cyvivo.transportmanager.fragments.notifications

import android.content.Context
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.NotificationResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

/**
 * The user's notifications, a page at a time, and the delete of one. The position of the row being
 * deleted is kept until its reply.
 */
class NotificationsPresenter(
    var mView: NotificationsView?,
    var mInteractor: NotificationsInteractor?
) : NotificationsInteractor.OnApiListener {

    /**
     * Holds the position of the most recent delete sent, read when a delete reply arrives.
     */
    private var deletePosition = 0

    fun callNotificationList(context: Context, pageNo: String) {
        if (!Utils.isConnected(context)) {
            mView?.setError(Constants.ERROR_MESSAGE)
        } else {
            mView?.showProgress()
            mInteractor?.callNotificationListApi(context, pageNo, this)
        }
    }

    fun callDeleteNotification(context: Context, notificationId: String, position: Int) {
        if (!Utils.isConnected(context)) {
            // Offline: no progress is shown and no request is sent; the row is told to come back.
            mView?.onDeleteNotificationError(position, Constants.ERROR_MESSAGE)
        } else {
            deletePosition = position
            mView?.showProgress()
            mInteractor?.callDeleteNotificationsApi(context, arrayListOf(notificationId), this)
        }
    }

    override fun onSuccess(mResonse: Any?, requestTag: String?) {
        mView?.hideProgress()
        when (requestTag) {
            "api/fm/notification/user_history" -> {
                val response = mResonse as NotificationResponse
                // result must be true; a null list becomes empty, and next_page_no may be null.
                if (response.result == true) mView?.onNotificationList(response.list ?: ArrayList(), response.next_page_no)
                else mView?.setError(response.message)
            }
            "api/fm/notification/bulk_delete" -> {
                val response = mResonse as CommonResponse
                // result is a plain Boolean here, tested directly.
                if (response.result) mView?.onDeleteNotificationSuccess(deletePosition, response.message)
                else mView?.onDeleteNotificationError(deletePosition, response.message)
            }
        }
    }

    override fun onFailure(errorMsg: String?) {
        // Failures carry no tag and go to setError for both requests.
        mView?.hideProgress()
        mView?.setError(errorMsg)
    }
}
