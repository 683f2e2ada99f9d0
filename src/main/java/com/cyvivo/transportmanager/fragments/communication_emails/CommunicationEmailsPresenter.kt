/*
 * Runs the email screen's requests: each public call checks connectivity, shows progress and hands
 * the request to the interactor, with this presenter as its OnApiListener. onSuccess tells replies
 * apart by request path, and onFailure shows the error. callNewEmail stores the context, the
 * recipients, subject, message and isAll, and these are read later, when the reply comes. When a
 * send to everyone succeeds, the message is kept and the email list is fetched again. Because
 * isAll is still true when that list arrives, the view gets onNewEmailAllSuccess; other sends get
 * a list built on the device from the stored recipients.
 */
package com.cyvivo.transportmanager.fragments.communication_emails

import android.content.Context
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.CommunicationEmailsList
import com.cyvivo.transportmanager.models.CommunicationEmailsResponse
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.models.UserListResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

class CommunicationEmailsPresenter constructor(
    val mView: CommunicationEmailsView,
    val mInteractor: CommunicationEmailsInteractor
) : CommunicationEmailsInteractor.OnApiListener {

    /**
     * Set by callNewEmail and read in onSuccess, so that the list fetch that follows a send to
     * everyone can be told apart from a plain fetch.
     */
    var isAll = false
    var context: Context? = null
    var allSuccessMessage: String? = null
    var userRole: String? = null
    var userLists: ArrayList<UserList>? = null
    var subject: String? = null
    var message: String? = null

    /**
     * The context is stored first because the send-to-all path later calls
     * callEmailsList(context!!) from onSuccess. When offline, only an error is shown and no
     * progress starts.
     */
    fun callEmailsList(context: Context) {
        this.context = context
        if (!Utils.isConnected(context)) {
            mView.setError("We regret for the inconvenience. Please try after some time")
        } else {
            mView.showProgress()
            mInteractor.callEmailsListApi(context, this)
        }
    }

    fun callDriverBusAssistantList(context: Context) {
        this.context = context
        if (!Utils.isConnected(context)) {
            mView.setError("We regret for the inconvenience. Please try after some time")
        } else {
            mView.showProgress()
            mInteractor.callDriverBusAssistantListApi(context, this)
        }
    }

    fun callNewEmail(
        context: Context,
        userLists: ArrayList<UserList>,
        subject: String,
        message: String
    ) {
        this.context = context
        if (!Utils.isConnected(context)) {
            mView.setError("We regret for the inconvenience. Please try after some time")
        } else {
            // Kept so that a successful reply can build the sent entries in
            // getCommunicationEmailsList without another request.
            this.userLists = userLists
            this.subject = subject
            this.message = message
            mView.showProgress()
            // Only the first entry picks the route. DRIVER with name ALL calls the driver-all API
            // with no ids; DRIVER with any other name sends the ids of every entry; HELPER does
            // the same through the bus-assistant APIs.
            if (userLists[0].user_role!! == Constants.DRIVER && userLists[0].user_name.equals(Constants.ALL)) {
                isAll = true
                mInteractor.callNewDriverEmailsAllApi(context, subject, message, this)
            } else if (userLists[0].user_role!! == Constants.DRIVER && !userLists[0].user_name.equals(Constants.ALL)) {
                isAll = false
                mInteractor.callNewDriverEmailsApi(
                    context,
                    getUserIdList(userLists),
                    subject,
                    message,
                    this
                )
            } else if (userLists[0].user_role!! == Constants.HELPER && userLists[0].user_name.equals(Constants.ALL)) {
                isAll = true
                mInteractor
                    .callNewBusAssistantEmailsAllApi(context, subject, message, this)
            } else if (userLists[0].user_role!! == Constants.HELPER && !userLists[0].user_name.equals(Constants.ALL)) {
                isAll = false
                mInteractor
                    .callNewBusAssistantEmailsApi(
                        context,
                        getUserIdList(userLists),
                        subject,
                        message,
                        this
                    )
            }
        }

    }

    /**
     * Replies are matched on requestTag, and a tag not listed here is ignored.
     */
    override fun onSuccess(mResonse: Any?, requestTag: String?) {
        when (requestTag) {
            "api/fm/user/driver_bus_assistant_list" -> {
                mView.hideProgress()
                val response = mResonse as UserListResponse
                if (response.result!!) {
                    val userList = response.list
                    // One role per user, then distinct keeps first-seen order: roles DRIVER,
                    // HELPER, DRIVER give DRIVER, HELPER.
                    val userRoles: ArrayList<String> = ArrayList()
                    for (user in userList!!) {
                        userRoles.add(user.user_role!!)
                    }
                    mView.onDriverBusAssistantList(userList, ArrayList(userRoles.distinct()))
                } else mView.setError(response.message!!)
            }
            "api/fm/driver/email_list" -> {
                mView.hideProgress()
                val response = mResonse as CommunicationEmailsResponse
                if (response.result!!) {
                    val communicationEmailsList = response.list
                    // If isAll is true, this list is the reload after a send to everyone. The flag
                    // is reset so that later plain fetches report onEmailList.
                    if (!isAll) {
                        mView.onEmailList(communicationEmailsList)
                    } else {
                        isAll = false
                        mView.onNewEmailAllSuccess(communicationEmailsList, allSuccessMessage)
                    }
                } else mView.setError(response.message!!)
            }
            "api/fm/composemail/todriver", "api/fm/composemail/tohelper", "api/fm/composemail/todriver/all", "api/fm/composemail/tohelper/all" -> {
                mView.hideProgress()
                val response = mResonse as CommonResponse
                if (response.result) {
                    // Stored here because, after a send to everyone, it is only handed to the view
                    // when the reloaded list arrives.
                    allSuccessMessage = response.message
                    // After a send to everyone, the list is reloaded from the server
                    if (isAll) {
                        callEmailsList(context!!)
                    } else {
                        mView.onNewEmailSuccess(getCommunicationEmailsList(), allSuccessMessage)
                    }
                } else {
                    mView.hideProgress()
                    mView.setError(response.message)
                }

            }
        }
    }

    /**
     * Makes one entry per stored recipient, with the name as first name, a space, then last name,
     * the saved subject and message, and the current date. This lets the view show the sent mail
     * without a new fetch.
     */
    private fun getCommunicationEmailsList(): ArrayList<CommunicationEmailsList> {
        val communicationEmailsList: ArrayList<CommunicationEmailsList> = ArrayList()
        for (user in userLists!!) {
            val communicationEmailList = CommunicationEmailsList()
            communicationEmailList.email_user_name = user.user_name + ' ' + user.user_last_name
            communicationEmailList.email_user_role = userRole
            communicationEmailList.email_subject = subject
            communicationEmailList.email_message = message
            communicationEmailList.email_user_date = UtilsLatest.getNotificationCurrentDateYYYYMMDD()
            communicationEmailsList.add(communicationEmailList)
        }
        return communicationEmailsList
    }


    /**
     * Ids come out in the same order as the list, and an entry with a null user_id throws.
     */
    private fun getUserIdList(userLists: ArrayList<UserList>): ArrayList<String> {
        val userIds: ArrayList<String> = ArrayList()
        for (userList in userLists) userIds.add(userList.user_id!!)
        return userIds
    }


    override fun onFailure(errorMsg: String?) {
        mView.hideProgress()
        mView.setError(errorMsg!!)
    }

}
