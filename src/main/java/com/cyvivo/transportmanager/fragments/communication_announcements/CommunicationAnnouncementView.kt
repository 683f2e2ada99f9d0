/*
 * Callbacks the CommunicationAnnouncements fragment gives its presenter. Loading the list and
 * uploading a recording use the shared progress and error callbacks, while downloading one
 * announcement's audio has its own progress, error and success.
 */
package com.cyvivo.transportmanager.fragments.communication_announcements

import com.cyvivo.transportmanager.models.AnnouncementsList

interface CommunicationAnnouncementView {
    fun showProgress()
    fun hideProgress()
    fun setError(message: String?)
    fun onAnnouncementsList(announcementsList: ArrayList<AnnouncementsList>?)
    fun onNewAnnouncementSuccess(message: String?)
    fun showAnnouncementDownloadProgress()
    fun setAnnouncementDownloadError(message: String?)
    fun onAnnouncementDownloadSuccess(audioUri: String?)
}
