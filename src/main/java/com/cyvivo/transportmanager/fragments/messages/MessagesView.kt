/*
 * Callbacks the messages presenter drives on its screen: progress toggling, error text, users with
 * their distinct roles, message lists and one newly sent message.
 */
package com.cyvivo.transportmanager.fragments.messages

import com.cyvivo.transportmanager.models.MessagesList
import com.cyvivo.transportmanager.models.UserList

interface MessagesView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun onUserList(userLists: List<UserList>?, userRoles: List<String>)
    fun onMessageList(messageLists: List<MessagesList>?)
    fun updateMessageList(messagesList: MessagesList?)
}
