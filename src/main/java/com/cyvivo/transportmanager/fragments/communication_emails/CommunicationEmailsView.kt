/*
 * Callbacks the presenter uses to drive the screen: progress, errors, the loaded email list, users
 * with their distinct roles, a locally built list after a send to chosen users, and the reloaded
 * server list after a send to everyone.
 */
package com.cyvivo.transportmanager.fragments.communication_emails

import com.cyvivo.transportmanager.models.CommunicationEmailsList
import com.cyvivo.transportmanager.models.UserList

interface CommunicationEmailsView {

    fun showProgress()
    fun hideProgress()
    fun setError(message: String)
    fun onNewEmailSuccess(
        communicationEmailsList: ArrayList<CommunicationEmailsList>,
        message: String?
    )

    fun onEmailList(communicationEmailsList: ArrayList<CommunicationEmailsList>?)
    fun onDriverBusAssistantList(userLists: ArrayList<UserList>, userRoles: ArrayList<String>)
    fun onNewEmailAllSuccess(
        communicationEmailsList: ArrayList<CommunicationEmailsList>?,
        message: String?
    )

}
