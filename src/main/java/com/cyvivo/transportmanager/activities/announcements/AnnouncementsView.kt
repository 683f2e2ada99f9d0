/*
 * Callbacks the presenter drives: progress and error for list and add requests, plus a separate
 * progress, error and success trio for MP3 downloads.
 */
package com.cyvivo.transportmanager.activities.announcements

import com.cyvivo.transportmanager.models.AnnouncementsList

interface AnnouncementsView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String)
    fun onAnnouncementsList(announcementsLists: ArrayList<AnnouncementsList>?)
    fun onNewAnnouncementSuccess(message: String?)
    fun showAnnouncementDownloadProgress()
    fun setAnnouncementDownloadError(message: String?)
    fun onAnnouncementDownloadSuccess(announcementURI: String?)
}
