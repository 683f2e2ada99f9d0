/*
 * Sits between the messages screen and the interactor. Each call checks connectivity, shows
 * progress and starts one request with this presenter as the listener. onSuccess hides progress
 * and picks the response type by requestTag. It then either delivers lists to the view or shows
 * the server's message as an error. For a sent message, the recipient and subject saved in
 * callNewMessage are combined with the returned message_id to build a list entry locally. A second
 * send before the first response arrives would overwrite those saved fields.
 */
package com.cyvivo.transportmanager.fragments.communication_messages

import android.content.Context

import com.cyvivo.transportmanager.models.MessagesList
import com.cyvivo.transportmanager.models.MessagesResponse
import com.cyvivo.transportmanager.models.NewMessageResponse
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.models.UserListResponse
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

class CommunicationMessagesPresenter(var mView: CommunicationMessagesView?, var mInteractor: CommunicationMessagesInteractor?) : CommunicationMessagesInteractor.OnApiListener {

    var context: Context? = null
    var userList: UserList? = null
    var subject: String? = null


    fun callMessagesList(context: Context) {

        this.context = context

        // When offline, a fixed error is shown and the method returns before showProgress, so
        // there is no progress indicator to hide.
        if (!Utils.isConnected(context)) {
            if (mView != null)
                mView!!.setError("We regret for the inconvenience. Please try after some time")

            return
        }

        if (mView != null)
            mView!!.showProgress()

        if (mInteractor != null)
            mInteractor!!.callMessagesListApi(context, this)
    }

    fun callUserList(context: Context) {

        this.context = context

        if (!Utils.isConnected(context)) {
            if (mView != null)
                mView!!.setError("We regret for the inconvenience. Please try after some time")

            return
        }

        if (mView != null)
            mView!!.showProgress()

        if (mInteractor != null)
            mInteractor!!.callUserListApi(context, this)
    }

    fun callNewMessage(context: Context, userList: UserList, subject: String, message: String) {

        this.context = context

        if (!Utils.isConnected(context)) {
            if (mView != null)
                mView!!.setError("We regret for the inconvenience. Please try after some time")

            return
        }

        // Stored only after the connectivity check. onSuccess reads them to describe the message
        // that was sent.
        this.userList = userList
        this.subject = subject

        if (mView != null)
            mView!!.showProgress()

        if (mInteractor != null)
            // user_id must be non-null here, or this throws before any request is made.
            mInteractor!!.callNewMessageApi(context, userList.user_id!!, subject, message, this)
    }


    override fun onSuccess(mResonse: Any?, requestTag: String?) {

        if (mView != null)
            mView!!.hideProgress()

        // Tags are compared to exact endpoint strings. An unmatched tag does nothing beyond hiding
        // progress.
        if (requestTag == "api/fm/message/list") {

            val response = mResonse as MessagesResponse

            val result = response.result

            if (result!!) {

                val list = response.list

                if (mView != null)
                    mView!!.onMessageList(list)

            } else {

                if (mView != null)
                    mView!!.setError(response.message)
            }
        } else if (requestTag == "api/fm/user/list") {

            val response = mResonse as UserListResponse

            val result = response.result

            if (result!!) {

                val list = response.list!!
                val userRoles = ArrayList<String>()

                // Collects each user's role, then distinct() keeps first occurrences in order. For
                // example, roles driver, admin, driver become driver, admin for the view.
                list.forEach { userRoles.add(it.user_role!!) }

                if (mView != null)
                    mView!!.onUserList(list, userRoles.distinct())

            } else {

                if (mView != null)
                    mView!!.setError(response.message)
            }
        } else if (requestTag == "api/fm/message/new") {

            val response = mResonse as NewMessageResponse

            val result = response.result

            // Unlike the other two responses, result is used here directly as a non-null Boolean.
            if (result) {

                // Build a local entry for the just-sent message so the list updates without reloading
                val messagesList = MessagesList()
                messagesList.message_id = response.message_id
                // The timestamp comes from the device clock at the moment the response is handled,
                // not from the server.
                messagesList.message_date_time = UtilsLatest.getCurrentDateTimeDDMMYYYYHMA()
                messagesList.receiver_name = userList?.name
                messagesList.message_subject = subject
                // context!! relies on callNewMessage having set it before the request was started.
                messagesList.message_from_id = CommonInfo.getUserId(context!!)
                messagesList.message_to_id = userList?.user_id
                messagesList.receiver_profile_pic = userList?.profile_image

                if (mView != null)
                    mView!!.updateMessageList(messagesList)

            } else {

                if (mView != null)
                    mView!!.setError(response.message)
            }
        }
    }

    /**
     * Any failure, whichever request caused it, hides progress and shows the message as received.
     */
    override fun onFailure(errorMsg: String?) {

        if (mView != null)
            mView!!.hideProgress()

        if (mView != null)
            mView!!.setError(errorMsg)
    }

}
