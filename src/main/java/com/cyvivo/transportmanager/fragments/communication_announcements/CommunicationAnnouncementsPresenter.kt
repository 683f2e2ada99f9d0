/*
 * Sits between a CommunicationAnnouncementView and the interactor: each call checks connectivity,
 * shows progress and starts the request, and replies come back through OnApiListener. List replies
 * are enriched by matching each announcement's file name, the last segment of its audio_file,
 * against the files already in the announcement storage directory. Matching items are marked ready
 * to play and get their local path. A download reply is streamed into that directory on the disk
 * executor, and the view is told the result on the main thread. The call methods set mContext, and
 * getAnnouncementLists needs it set, so a list request must come first.
 */
package com.cyvivo.transportmanager.fragments.communication_announcements

import android.content.Context

import com.cyvivo.transportmanager.models.AnnouncementsList
import com.cyvivo.transportmanager.models.AnnouncementsResponse
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.AppExecutors
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

class CommunicationAnnouncementsPresenter(
        var mView: CommunicationAnnouncementView?,
        var mInteractor: CommunicationAnnouncementsInteractor?) : CommunicationAnnouncementsInteractor.OnApiListener {
    var mContext: Context? = null

    fun callAnnouncementsList(mContext: Context) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            mView?.setError(Constants.ERROR_MESSAGE)
        } else {
            mView?.showProgress()
            mInteractor?.callAnnouncementsListApi(mContext, this)
        }
    }


    fun callAnnouncementDownloadApi(mContext: Context, mp3Url: String?) {
        this.mContext = mContext
        // Nothing happens without a view; otherwise any download already running is cancelled
        // before the new one starts.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView!!.setAnnouncementDownloadError(Constants.ERROR_MESSAGE)
            } else {
                mView!!.showAnnouncementDownloadProgress()
                cancelAnnouncementDownloadApi(mContext)
                mInteractor!!.callAnnouncementMp3DownloadApi(mContext, mp3Url, this)
            }
        }
    }

    fun cancelAnnouncementDownloadApi(mContext: Context?) {
        // Throws if the presenter was built without an interactor.
        mInteractor!!.cancelAnnouncementMp3DownloadApi(mContext)
    }

    fun addNewAnnouncement(mContext: Context, audioTitle: String, audioFile: String) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            mView?.setError(Constants.ERROR_MESSAGE)
        } else {
            mView?.showProgress()
            mInteractor?.callAddNewAnnouncementApi(mContext, audioTitle, audioFile, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        // Progress is hidden for every tag before branching; a list reply needs non-null result
        // and list, or the !! throws.
        mView?.hideProgress()
        if (requestTag == "api/fm/audio/list") {
            mResponse as AnnouncementsResponse
            if (mResponse.result!!) {
                val announcementsList = getAnnouncementLists(mResponse.list!!)
                mView?.onAnnouncementsList(announcementsList)
            } else {
                mView?.setError(mResponse.message!!)
            }
        } else if (requestTag == "api/fm/audio/add") {
            val mRes = mResponse as CommonResponse
            if (mRes.result) {
                mView?.onNewAnnouncementSuccess(mRes.message)
            } else {
                mView?.setError(mRes.message)
            }
        }
    }

    override fun onFailure(message: String?) {
        mView?.hideProgress()
        // A null failure message throws here, after the progress has already been hidden.
        mView?.setError(message!!)
    }


    override fun onSuccessDownload(mResponse: Any?, requestTag: String?) {
        // The request tag is used as a path, and its last segment names the saved file.
        mResponse as ResponseBody
        saveAudioFile(mResponse.byteStream(), requestTag)
    }

    override fun onFailureDownload(message: String?) {
        mView!!.setAnnouncementDownloadError(message)
    }

    fun getAnnouncementLists(announcementsLists: ArrayList<AnnouncementsList>): ArrayList<AnnouncementsList> {
        // The given items are changed in place and the same list is returned; without storage
        // permission it comes back untouched. For example, an audio_file of audio/2/welcome.mp3
        // matches a stored welcome.mp3, so that item gets the file's path and AUDIO_READY_TO_PLAY.
        // Matching compares names only, checking every announcement against every stored file.
        if (Permissions.isStoragePermission(mContext!!)) {
            val audioList = getAvailableMP3List()
            for (audioFileName in audioList) {
                for (announcement in announcementsLists) {
                    val announcementName = getAnnouncementName(announcement.audio_file!!)
                    if (announcementName == audioFileName) {
                        announcement.audio_uri = getAnnouncementLocalUri(audioFileName)
                        announcement.audio_status = Constants.AUDIO_READY_TO_PLAY
                    }
                }
            }
        }
        return announcementsLists
    }

    fun getAnnouncementLocalUri(announcementName: String?): String? {
        val mInternalStorageDir = File(CommonInfo.getAnnouncementStorageLocation())
        val mSongFile = File(mInternalStorageDir, announcementName)
        // A path is returned only for a file that exists; otherwise the result is null.
        if (mSongFile.exists()) {
            return mSongFile.path
        }
        return null
    }

    fun getAnnouncementName(mSongUrl: String): String {
        // Splits on every slash and keeps the last piece: a/b/c.mp3 gives c.mp3, a string without
        // a slash comes back whole, and a trailing slash gives an empty name.
        val mPathSegments = mSongUrl.split("/").toTypedArray()
        return mPathSegments[mPathSegments.size - 1]
    }

    /**
     * Saves the downloaded announcement audio into the announcement storage directory
     *
     * @param inputStream
     * @param requestTag
     */
    fun saveAudioFile(inputStream: InputStream, requestTag: String?) {
        // Writing runs on the disk executor; the view is told of success or of an IOException on
        // the main thread, and both streams are closed either way.
        AppExecutors.getInstance().diskIO().execute {
            var outputStream: OutputStream? = null
            try {
                val mStorageLocationFile = File(CommonInfo.getAnnouncementStorageLocation())
                if (!mStorageLocationFile.exists()) {
                    mStorageLocationFile.mkdirs()
                }

                val mSongFile = File(mStorageLocationFile, getAnnouncementName(requestTag!!))
                // Any older file of the same name is deleted, so the new download replaces it.
                if (mSongFile.exists()) {
                    mSongFile.delete()
                }
                outputStream = FileOutputStream(mSongFile)
                val buffer = ByteArray(1024)
                var read: Int
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while (inputStream.read(buffer).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                outputStream.close()
                inputStream.close()
                AppExecutors.getInstance().mainThread().execute {
                    mView?.onAnnouncementDownloadSuccess(mSongFile.path)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                AppExecutors.getInstance().mainThread().execute {
                    mView?.setAnnouncementDownloadError(Constants.ERROR_MESSAGE)
                }
            } finally {
                outputStream?.close()
                inputStream.close()
            }
        }
    }

    fun getAvailableMP3List(): ArrayList<String> {
        val mList = ArrayList<String>()
        val mInternalStorageDir = File(CommonInfo.getAnnouncementStorageLocation())
        if (mInternalStorageDir.exists()) {
            // listFiles returns null if the path is not a readable directory, and the !! then
            // throws; the name of every entry is collected, directories included.
            val mFiles = mInternalStorageDir.listFiles()
            if (mFiles!!.size > 0) {
                for (i in mFiles.indices) {
                    mList.add(mFiles[i].name)
                }
            }
        }
        return mList
    }
}
