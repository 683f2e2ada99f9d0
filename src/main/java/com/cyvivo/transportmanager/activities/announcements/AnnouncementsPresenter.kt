/*
 * Sits between AnnouncementsView and AnnouncementsInteractor. Each request checks connectivity,
 * shows progress and delegates with itself as listener, and each reply hides progress and hands
 * the result or message to the view. A fetched list is matched against MP3 files already in the
 * announcement storage folder, so entries downloaded earlier come back marked playable with a
 * local path. A downloaded body is copied into that folder on the disk IO executor, and the
 * outcome is posted to the main thread. getAnnouncementLists reads the context that a request
 * method stores.
 */
package com.cyvivo.transportmanager.activities.announcements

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

class AnnouncementsPresenter constructor(
    var mView: AnnouncementsView?,
    var mInteractor: AnnouncementsInteractor?
) : AnnouncementsInteractor.OnApiListener {
    var mContext: Context? = null

    fun callAnnouncementsList(mContext: Context) {
        this.mContext = mContext
        // When offline, the view gets Constants.ERROR_MESSAGE, and neither the request nor the
        // progress indicator starts.
        if (!Utils.isConnected(mContext)) {
            if (mView != null) mView!!.setError(Constants.ERROR_MESSAGE)
        } else {
            if (mView != null) mView!!.showProgress()
            if (mInteractor != null) mInteractor!!.callAnnouncementsListApi(mContext, this)
        }
    }

    fun callAnnouncementDownloadApi(mContext: Context, mp3Url: String?) {

        this.mContext = mContext
        // With no view attached nothing happens, not even the request.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView!!.setAnnouncementDownloadError(Constants.ERROR_MESSAGE)
            } else {

                mView!!.showAnnouncementDownloadProgress()
                // Any earlier download is cancelled through the interactor before the new one is
                // started.
                cancelAnnouncementDownloadApi(mContext)
                mInteractor!!.callAnnouncementMp3DownloadApi(mContext, mp3Url, this)
            }
        }


    }

    fun cancelAnnouncementDownloadApi(mContext: Context?) {
        mInteractor!!.cancelAnnouncementMp3DownloadApi(mContext)
    }

    fun addNewAnnouncement(mContext: Context, audioTitle: String, audioFile: String) {
        this.mContext = mContext
        if (!Utils.isConnected(mContext)) {
            if (mView != null) mView!!.setError(Constants.ERROR_MESSAGE)
        } else {
            if (mView != null) mView!!.showProgress()
            if (mInteractor != null)
                mInteractor!!.callAddNewAnnouncementApi(mContext, audioTitle, audioFile, this)
        }
    }

    override fun onSuccess(mResponse: Any?, requestTag: String?) {
        if (mView != null) mView!!.hideProgress()
        // Tags other than list and add are ignored here; download replies come through
        // onSuccessDownload instead.
        if (requestTag == "api/fm/audio/list") {
            val response = mResponse as AnnouncementsResponse
            val result = response.result

            // On a true result the list is annotated with local files before the view gets it;
            // otherwise the server's message is shown.
            if (result!!) {
                val mAnnouncementsList = getAnnouncementLists(response.list);
                if (mView != null) mView!!.onAnnouncementsList(mAnnouncementsList);
            } else {
                if (mView != null) mView!!.setError(response.message!!);
            }
        } else if (requestTag == "api/fm/audio/add") {
            val response = mResponse as CommonResponse
            if (response.result) {
                if (mView != null) mView!!.onNewAnnouncementSuccess(response.message);
            } else {
                if (mView != null) mView!!.setError(response.message);
            }

        }
    }

    /**
     * Every failure the interactor forwards lands here, download ones included, so they surface
     * through setError rather than setAnnouncementDownloadError.
     */
    override fun onFailure(message: String?) {
        if (mView != null) mView!!.hideProgress();
        if (mView != null) mView!!.setError(message!!);
    }

    /**
     * requestTag is passed on as the source of the file name; the stream is read later on the disk
     * IO thread, not here.
     */
    override fun onSuccessDownload(mResponse: Any?, requestTag: String?) {
        val responseBody: ResponseBody = mResponse as ResponseBody
        val stream = responseBody.byteStream()
        saveAudioFile(stream, requestTag)
    }

    override fun onFailureDownload(message: String?) {
        mView!!.setAnnouncementDownloadError(message)
    }


    /**
     * Mutates the given list in place and returns the same instance. Each local file name is
     * compared with the last path segment of every announcement's audio_file. For example,
     * audio_file "audio/welcome.mp3" matches a stored "welcome.mp3" and gets its local path and
     * AUDIO_READY_TO_PLAY. Several announcements that share a file name are all marked. Without
     * storage permission the list comes back unchanged.
     */
    fun getAnnouncementLists(announcementsLists: ArrayList<AnnouncementsList>): ArrayList<AnnouncementsList> {
        if (Permissions.isStoragePermission(mContext!!)) {
            val availableMP3List: ArrayList<String> = getAvailableMP3List()
            for (i in availableMP3List.indices) {
                val availableAudioFile = availableMP3List[i]
                for (j in announcementsLists.indices) {
                    val announcementsList: AnnouncementsList = announcementsLists[j]
                    val localAudioFileName: String = getAnnouncementName(announcementsList.audio_file!!)!!
                    if (localAudioFileName.equals(availableAudioFile)) {
                        val audioLocalUri = getAnnouncementLocalUri(availableAudioFile)
                        announcementsList.audio_uri = audioLocalUri
                        announcementsList.audio_status = Constants.AUDIO_READY_TO_PLAY
                    }
                }
            }
        }
        return announcementsLists
    }


    /**
     * Returns the path under the announcement storage folder only if the file exists there, and
     * null otherwise.
     */
    fun getAnnouncementLocalUri(announcementName: String?): String? {
        val file = File(File(CommonInfo.getAnnouncementStorageLocation()), announcementName)
        if (file.exists()) {
            return file.path
        } else {
            return null
        }
    }

    /**
     * Splits on "/" and keeps the last piece, so "a/b/c.mp3" gives "c.mp3", and a string with no
     * slash comes back whole. The result is never null despite the type.
     */
    fun getAnnouncementName(mSongUrl: String): String? {
        val mSongNameArr = mSongUrl.split("/".toRegex()).toTypedArray()
        val mSongName = mSongNameArr[mSongNameArr.size - 1]
        return mSongName
    }


    /**
     * Runs on the disk IO executor, and success or an IOException is posted back to the main
     * thread. Both streams are closed either way.
     */
    fun saveAudioFile(inputStream: InputStream, requestTag: String?) {
        AppExecutors.getInstance().diskIO().execute {
            var outputStream: OutputStream? = null
            try {
                val storageFolder = File(CommonInfo.getAnnouncementStorageLocation())
                if (!storageFolder.exists()) {
                    storageFolder.mkdirs()
                }

                // the file name is the last path segment of the request tag
                val announcementName: String? = getAnnouncementName(requestTag!!)
                val file = File(storageFolder, announcementName)
                // An existing file with the same name is removed first, so the new bytes replace
                // it entirely.
                if (file.exists()) {
                    file.delete()
                }

                outputStream = FileOutputStream(file)
                val data = ByteArray(1024)
                var value = 0
                // read returns the number of bytes it filled, or -1 at end of stream. Writing only
                // that count keeps a short final chunk from adding stale buffer bytes.
                while (inputStream.read(data).also { value = it } != -1) {
                    outputStream.write(data, 0, value)
                }
                outputStream.flush()
                outputStream.close()
                inputStream.close()
                // The view is touched only on the main thread, after both streams are closed, and
                // it receives the saved file's path.
                AppExecutors.getInstance().mainThread().execute {
                    if (mView != null) mView!!.onAnnouncementDownloadSuccess(file.path)
                }

            } catch (ioException: IOException) {
                ioException.printStackTrace()
                AppExecutors.getInstance().mainThread().execute {
                    if (mView != null) mView!!.setAnnouncementDownloadError(Constants.ERROR_MESSAGE)
                }
            } finally {
                outputStream?.close()
                inputStream.close()
            }
        }
    }

    /**
     * Collects the names of every entry in the storage folder, with no extension filter; a missing
     * folder gives an empty list.
     */
    fun getAvailableMP3List(): ArrayList<String> {
        val availableAudioFileList: ArrayList<String> = ArrayList()
        val audioLocation = CommonInfo.getAnnouncementStorageLocation()
        val audioFolder: File = File(audioLocation)
        if (audioFolder.exists()) {
            val audioFiles: Array<File> = audioFolder.listFiles()!!
            if (audioFiles.isNotEmpty()) {
                for (i in audioFiles.indices) {
                    val file: File = audioFiles[i]
                    val audioFileName: String = file.name
                    availableAudioFileList.add(audioFileName)
                }
            }
        }
        return availableAudioFileList
    }
}
