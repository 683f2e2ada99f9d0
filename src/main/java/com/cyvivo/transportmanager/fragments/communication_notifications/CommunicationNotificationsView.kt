/*
 * Screen side of the driver-push flow: the presenter drives progress and errors, and delivers the
 * sent list, the drivers to choose from and the outcome of a send.
 */
package com.cyvivo.transportmanager.fragments.communication_notifications

import com.cyvivo.transportmanager.models.CommunicationNotificationsList
import com.cyvivo.transportmanager.models.UserList

interface CommunicationNotificationsView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun onNotificationsList(communicationNotificationsList: List<CommunicationNotificationsList>?)
    /**
     * Never null: the presenter substitutes an empty list and filters it to drivers first.
     */
    fun onDriverList(userLists: List<UserList>)
    fun onNewNotificationSuccess(message: String?)
}
