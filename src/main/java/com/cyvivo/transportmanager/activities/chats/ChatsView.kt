/*
 * Callbacks that ChatsPresenter drives: progress around each request, an error text, the loaded
 * thread's entries and a sent reply.
 */
package com.cyvivo.transportmanager.activities.chats

import com.cyvivo.transportmanager.models.MessageDetailsList

interface ChatsView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun onMessageDetails(messageDetailsLists: List<MessageDetailsList>?)
    fun onReplySuccess()
}
