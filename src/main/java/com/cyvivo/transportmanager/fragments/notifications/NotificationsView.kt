/*
 * Screen side of the notifications flow: progress, errors, each page received with the next page
 * number, and the outcome of a delete for the swiped row's position.
 */
package com.cyvivo.transportmanager.fragments.notifications

import com.cyvivo.transportmanager.models.NotificationData

interface NotificationsView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun onNotificationList(notificationList: ArrayList<NotificationData>, nextPageNo: String?)
    fun onDeleteNotificationSuccess(position: Int, message: String?)
    fun onDeleteNotificationError(position: Int, message: String?)
}
