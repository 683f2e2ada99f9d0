/*
 * Fetches the announcement list, adds new announcements and downloads announcement MP3s through
 * the shared ApiService, reporting each reply to an OnApiListener. Each call stores its context
 * and listener, overwriting those of any earlier call, so replies reach the listener of the most
 * recent call. The interactor registers itself as the service's callbacks and routes successes by
 * request tag: the list and add tags go to onSuccess, and every other tag is taken as a download.
 * Failures carry no tag, so the isDownloading flag decides whether a failure goes to
 * onFailureDownload or to onFailure.
 */
package com.cyvivo.transportmanager.fragments.communication_announcements

import android.content.Context

import com.cyvivo.transportmanager.models.AnnouncementsResponse
import com.cyvivo.transportmanager.models.CommonRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.NewAnnouncementRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class CommunicationAnnouncementsInteractor : IApisCallbacks<Any> {

    var mContext: Context? = null
    var mListener: OnApiListener? = null
    // True from the start of a download until its reply, so that its failure is reported as one.
    var isDownloading = false


    interface OnApiListener {

        fun onSuccessDownload(mResponse: Any?, requestTag: String?)

        fun onFailureDownload(message: String?)

        fun onSuccess(mResponse: Any?, requestTag: String?)

        fun onFailure(message: String?)

    }

    fun callAnnouncementsListApi(mContext: Context?, mListener: OnApiListener?) {
        this.mContext = mContext
        this.mListener = mListener
        val mRequest = CommonRequest()
        // CommonInfo values are read from the context passed in, so a null context throws here;
        // user_id is filled only when the user is a fleet manager.
        mRequest.customer_id = CommonInfo.getCustomerId(mContext!!)
        mRequest.api_key = CommonInfo.getApiKey(mContext)
        if (CommonInfo.isFleetManager(mContext)) {
            mRequest.user_id = CommonInfo.getUserId(mContext)
        }
        mRequest.language = CommonInfo.getLanguage(mContext)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callAnnouncementsList(mRequest)
    }

    fun callAnnouncementMp3DownloadApi(mContext: Context?, mp3Url: String?, mListener: OnApiListener?) {
        this.mContext = mContext
        this.mListener = mListener
        // The flag is raised before the request goes out, so a failure reply for this download is
        // routed to onFailureDownload; the URL is passed on unchanged.
        isDownloading = true
        ApiService.getInstance().callAnnouncementMP3DownloadApi(mp3Url)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun cancelAnnouncementMp3DownloadApi(mContext: Context?) {
        ApiService.getInstance().cancelAnnouncementMP3DownloadApi()
    }

    fun callAddNewAnnouncementApi(mContext: Context?, audioTitle: String, audioFile: String, mListener: OnApiListener?) {
        this.mContext = mContext
        this.mListener = mListener
        val mRequest = NewAnnouncementRequest()
        mRequest.customer_id = CommonInfo.getCustomerId(mContext!!)
        mRequest.api_key = CommonInfo.getApiKey(mContext)
        // The title becomes mp3_name, and audioFile is sent unchanged as the audio field, together
        // with the stored customer id, API key and language.
        mRequest.mp3_name = audioTitle
        mRequest.audio = audioFile
        mRequest.language = CommonInfo.getLanguage(mContext)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().addNewAnnouncement(mRequest)
    }

    override fun onSuccess(response: Any?, requestTag: String?) {
        // Tags are compared as exact strings; each cast throws ClassCastException if a reply of
        // another type arrives under that tag.
        if (requestTag == "api/fm/audio/list") {
            response as AnnouncementsResponse
            mListener?.onSuccess(response, requestTag)
        } else if (requestTag == "api/fm/audio/add") {
            response as CommonResponse
            mListener?.onSuccess(response, requestTag)
        } else {
            // Any other tag is the MP3 download response
            isDownloading = false
            // A null download body is reported as a download failure with the generic error
            // message.
            if (response != null) {
                mListener?.onSuccessDownload(response, requestTag)
            } else {
                mListener?.onFailureDownload(Constants.ERROR_MESSAGE)
            }
        }
    }


    /**
     * Failures of every request arrive here; a download's goes to onFailureDownload.
     */
    override fun onFailure(errorMessage: String?) {
        if (isDownloading) {
            isDownloading = false
            mListener?.onFailureDownload(errorMessage)
        } else mListener?.onFailure(errorMessage)
    }
}
