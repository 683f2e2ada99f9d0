/*
 * Sits between a messages screen and an interactor that performs the network requests. Each call
 * method stores the context, stops with an error if there is no connection, shows progress and
 * passes itself to the interactor as the listener. Results come back through onSuccess or
 * onFailure, which hide progress and, on success, pick the view callback by request tag. The
 * recipient and subject kept by callNewMessage are read again when the send succeeds to build a
 * local message entry, so a second send issued before the first answers replaces them.
 */
package com.cyvivo.transportmanager.fragments.messages

import android.content.Context
import com.cyvivo.transportmanager.fragments.communication_messages.CommunicationMessagesInteractor as MessagesInteractor
import com.cyvivo.transportmanager.models.MessagesList
import com.cyvivo.transportmanager.models.MessagesResponse
import com.cyvivo.transportmanager.models.NewMessageResponse
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.models.UserListResponse
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

class MessagesPresenter(
    var mView: MessagesView?,
    var mInteractor: MessagesInteractor?
) : MessagesInteractor.OnApiListener {
    /**
     * Context, recipient and subject from the most recent call; onSuccess for a new message reads
     * all three.
     */
    var context: Context? = null
    var userList: UserList? = null
    var subject: String? = null

    fun callMessagesList(context: Context) {
        this.context = context
        // When offline, the error is shown and the method returns before showProgress, so no
        // hideProgress is owed.
        if (!Utils.isConnected(context)) {
            mView?.setError("We regret for the inconvenience. Please try after some time")
            return
        }
        mView?.showProgress()
        mInteractor?.callMessagesListApi(context, this)
    }

    fun callUserList(context: Context) {
        this.context = context
        if (!Utils.isConnected(context)) {
            mView?.setError("We regret for the inconvenience. Please try after some time")
            return
        }
        mView?.showProgress()
        mInteractor?.callUserListApi(context, this)
    }

    fun callNewMessage(context: Context, userList: UserList, subject: String, message: String) {
        this.context = context
        if (!Utils.isConnected(context)) {
            mView?.setError("We regret for the inconvenience. Please try after some time")
            return
        }
        this.userList = userList
        this.subject = subject
        mView?.showProgress()
        // The recipient must carry a user_id; the !! throws if it is null.
        mInteractor?.callNewMessageApi(context, userList.user_id!!, subject, message, this)
    }

    override fun onSuccess(mResonse: Any?, requestTag: String?) {
        mView?.hideProgress()
        // A null or unrecognised tag matches no branch, so only the progress indicator is hidden.
        when {
            requestTag.equals("api/fm/message/list") -> {
                val messagesResponse = mResonse as MessagesResponse
                if (messagesResponse.result!!) {
                    mView?.onMessageList(messagesResponse.list)
                } else {
                    mView?.setError(messagesResponse.message)
                }
            }
            requestTag.equals("api/fm/user/list") -> {
                val userListResponse = mResonse as UserListResponse
                if (userListResponse.result!!) {
                    val userLists = userListResponse.list
                    // Gathers each user's role; distinct keeps first occurrences in order, so
                    // roles driver, admin, driver become driver, admin.
                    val userRoleList = ArrayList<String>()
                    for (user in userLists!!) {
                        userRoleList.add(user.user_role!!)
                    }
                    mView?.onUserList(userLists, userRoleList.distinct())
                } else {
                    mView?.setError(userListResponse.message)
                }
            }
            requestTag.equals("api/fm/message/new") -> {
                val newMsgResponse = mResonse as NewMessageResponse
                if (newMsgResponse.result) {
                    val messagesList = MessagesList()
                    messagesList.message_id = newMsgResponse.message_id
                    // The timestamp comes from the device clock, not from the response.
                    messagesList.message_date_time = UtilsLatest.getCurrentDateTimeDDMMYYYYHMA()
                    messagesList.sender_name = userList?.name
                    messagesList.message_subject = subject
                    // Relies on callNewMessage having stored the context; context!! throws if it
                    // is still null.
                    messagesList.message_from_id = CommonInfo.getUserId(context!!)
                    messagesList.message_to_id = userList?.user_id
                    messagesList.receiver_profile_pic = userList?.profile_image
                    mView?.updateMessageList(messagesList)
                } else {
                    mView?.setError(newMsgResponse.message)
                }
            }
        }
    }

    /**
     * The error text is passed on unchanged, including null.
     */
    override fun onFailure(errorMsg: String?) {
        mView?.hideProgress()
        mView?.setError(errorMsg)
    }

}
