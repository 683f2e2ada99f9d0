/*
 * Each request is guarded by a connectivity check, shows progress, and goes out through the
 * interactor with this presenter as its listener. Replies return to onSuccess, which matches the
 * endpoint tag and casts the reply to the matching response type. When offline,
 * Constants.ERROR_MESSAGE is reported without showing progress, so hideProgress is only reached
 * after a request was sent. A reply with any other tag only hides progress.
 */
package com.cyvivo.transportmanager.fragments.communication_notifications

import android.content.Context
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.CommunicationNotificationsResponse
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.models.UserListResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

/**
 * The pushes sent to drivers: list, the drivers to choose from (the driver rows of the driver and
 * bus assistant list), and send.
 */
class CommunicationNotificationsPresenter(
    var mView: CommunicationNotificationsView?,
    var mInteractor: CommunicationNotificationsInteractor?
) : CommunicationNotificationsInteractor.OnApiListener {

    fun callNotificationsList(context: Context) {
        if (!Utils.isConnected(context)) {
            mView?.setError(Constants.ERROR_MESSAGE)
        } else {
            mView?.showProgress()
            mInteractor?.callNotificationsListApi(context, this)
        }
    }

    fun callDriverList(context: Context) {
        if (!Utils.isConnected(context)) {
            mView?.setError(Constants.ERROR_MESSAGE)
        } else {
            mView?.showProgress()
            mInteractor?.callDriverListApi(context, this)
        }
    }

    fun callNewNotification(context: Context, userList: UserList, message: String) {
        if (!Utils.isConnected(context)) {
            mView?.setError(Constants.ERROR_MESSAGE)
        } else {
            mView?.showProgress()
            // user_id is asserted non-null, so a UserList without an id throws here before any
            // request is sent.
            mInteractor?.callNewNotificationApi(context, userList.user_id!!, message, this)
        }
    }

    override fun onSuccess(mResonse: Any?, requestTag: String?) {
        mView?.hideProgress()
        when (requestTag) {
            "api/fm/pushnotification/todriver/list" -> {
                // The cast throws if the tag and the response type do not match.
                val response = mResonse as CommunicationNotificationsResponse
                // result is compared with true, so a null result counts as failure and the server
                // message is shown.
                if (response.result == true) mView?.onNotificationsList(response.list)
                else mView?.setError(response.message)
            }
            "api/fm/user/driver_bus_assistant_list" -> {
                val response = mResonse as UserListResponse
                if (response.result == true)
                    // A null list becomes an empty one, so the view always gets a list, and only
                    // rows whose user_role equals Constants.DRIVER are kept. For example, two
                    // drivers and one assistant give two rows.
                    mView?.onDriverList(response.list.orEmpty().filter { it.user_role == Constants.DRIVER })
                else mView?.setError(response.message)
            }
            "api/fm/pushnotification/todriver/sent" -> {
                val response = mResonse as CommonResponse
                // Here result is tested directly as a Boolean, unlike the two list replies, which
                // compare it with true.
                if (response.result) mView?.onNewNotificationSuccess(response.message)
                else mView?.setError(response.message)
            }
        }
    }

    override fun onFailure(errorMsg: String?) {
        // Transport failures carry no tag, so the same error path serves all three requests.
        mView?.hideProgress()
        mView?.setError(errorMsg)
    }
}
