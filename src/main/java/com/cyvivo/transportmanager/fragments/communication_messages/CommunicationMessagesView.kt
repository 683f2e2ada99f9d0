/*
 * Callbacks the presenter uses to drive the messages screen: delivering lists, appending a
 * just-sent message, toggling progress and showing error text.
 */
package com.cyvivo.transportmanager.fragments.communication_messages

import com.cyvivo.transportmanager.models.MessagesList
import com.cyvivo.transportmanager.models.UserList

interface CommunicationMessagesView {
    fun onMessageList(messageLists: List<MessagesList>?)

    fun onUserList(userLists: List<UserList>, userRoles: List<String>)

    fun updateMessageList(messagesList: MessagesList)

    fun showProgress()

    fun hideProgress()

    fun setError(message: String?)

}
