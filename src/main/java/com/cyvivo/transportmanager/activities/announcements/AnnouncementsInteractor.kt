/*
 * Builds list and add-announcement requests from stored customer settings, hands them and MP3
 * download URLs to the shared ApiService, and routes the replies back to one listener. Each call
 * method saves the context and listener in fields and registers this object as the service's
 * callbacks, so only the most recent caller's listener receives results. Replies arrive through
 * onSuccess, which picks the response type by request tag, and through onFailure, which forwards
 * every failure the same way.
 */
package com.cyvivo.transportmanager.activities.announcements

import android.content.Context

import com.cyvivo.transportmanager.models.AnnouncementsResponse
import com.cyvivo.transportmanager.models.CommonRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.NewAnnouncementRequest
import com.cyvivo.transportmanager.retrofit.ApiService
import com.cyvivo.transportmanager.retrofit.IApisCallbacks
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants

class AnnouncementsInteractor : IApisCallbacks<Any> {
    /**
     * Each call method replaces this; while it is null, replies are dropped.
     */
    var mListener: OnApiListener? = null
    var mContext: Context? = null

    interface OnApiListener {
        fun onSuccess(mResponse: Any?, requestTag: String?)
        fun onFailure(message: String?)
        fun onSuccessDownload(mResponse: Any?, requestTag: String?)
        fun onFailureDownload(message: String?)
    }

    fun callAnnouncementsListApi(mContext: Context?, mListener: OnApiListener?) {
        this.mContext = mContext
        this.mListener = mListener
        val request = CommonRequest()
        // A null context throws at this !!, before any request is sent.
        request.customer_id = CommonInfo.getCustomerId(mContext!!)
        request.api_key = CommonInfo.getApiKey(mContext)
        // user_id is sent only for fleet managers; other users' requests leave it unset.
        if (CommonInfo.isFleetManager(mContext)) {
            request.user_id = CommonInfo.getUserId(mContext)
        }

        request.language = CommonInfo.getLanguage(mContext)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().callAnnouncementsList(request)
    }

    fun callAnnouncementMp3DownloadApi(mContext: Context?, mp3Url: String?, mListener: OnApiListener?) {
        this.mContext = mContext
        this.mListener = mListener
        ApiService.getInstance().callAnnouncementMP3DownloadApi(mp3Url)
        ApiService.getInstance().setApisCallbacks(this)
    }

    fun cancelAnnouncementMp3DownloadApi(mContext: Context?) {
        ApiService.getInstance().cancelAnnouncementMP3DownloadApi()
    }

    fun callAddNewAnnouncementApi(mContext: Context?, audioTitle: String, audioFile: String, mListener: OnApiListener?) {
        this.mContext = mContext
        this.mListener = mListener
        val request = NewAnnouncementRequest()
        request.customer_id = CommonInfo.getCustomerId(mContext!!)
        request.api_key = CommonInfo.getApiKey(mContext)
        request.mp3_name = audioTitle
        request.audio = audioFile
        request.language = CommonInfo.getLanguage(mContext)
        ApiService.getInstance().setApisCallbacks(this)
        ApiService.getInstance().addNewAnnouncement(request)
    }

    /**
     * Tags other than the list and add paths are treated as a download reply: a non-null body goes
     * to onSuccessDownload, and a null one goes to onFailureDownload with Constants.ERROR_MESSAGE.
     * A null tag also lands here, since String?.equals returns false for null.
     */
    override fun onSuccess(response: Any?, requestTag: String?) {
        if (requestTag.equals("api/fm/audio/list")) {
            val announcementsResponse = response as AnnouncementsResponse
            if (mListener != null) {
                mListener!!.onSuccess(announcementsResponse, requestTag)
            }
        } else if (requestTag.equals("api/fm/audio/add")) {
            val commonResponse = response as CommonResponse
            if (mListener != null) {
                mListener!!.onSuccess(commonResponse, requestTag)
            }
        } else {
            if (response != null) {
                if (mListener != null) {
                    mListener!!.onSuccessDownload(response, requestTag)
                }
            } else {
                if (mListener != null) {
                    mListener!!.onFailureDownload(Constants.ERROR_MESSAGE)
                }
            }
        }
    }

    /**
     * No tag is passed, so list, add and download failures all reach the listener's plain
     * onFailure, not onFailureDownload.
     */
    override fun onFailure(errorMessage: String?) {
        if (mListener != null) {
            mListener!!.onFailure(errorMessage)
        }
    }
}
