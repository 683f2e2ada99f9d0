/*
 * Links a MediaRecorder, the Player and CommunicationAnnouncementsPresenter around one cache file
 * and the adapter's two row markers. Recording writes announcement.m4a to the cache directory.
 * Upload reads that file back as Base64, and a successful upload deletes it and reloads the list.
 * For playback, selectedPosition remembers the tapped row, and the download and player callbacks
 * move the adapter's downloadingPosition and playingPosition onto that row or away from it.
 * Whether mRecorder is null decides what the record control does.
 */
package com.cyvivo.transportmanager.fragments.communication_announcements

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.AnnouncementsListAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.models.AnnouncementsList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Player
import com.cyvivo.transportmanager.utils.Utils
import java.io.File

/**
 * Audio announcements: record one with the microphone and upload it with its title, and play the
 * listed ones, each downloaded first when it is not stored yet.
 */
class CommunicationAnnouncements : BaseFragment(), CommunicationAnnouncementView, View.OnClickListener,
    AnnouncementsListAdapter.AnnouncementsListAdapterCommunicator, Player.OnPlayerListListener {

    var announcements_rv: RecyclerView? = null
    var title_et: EditText? = null
    var record_tv: TextView? = null
    var record_cv: View? = null
    var upload_cv: View? = null
    var mContext: Context? = null
    var mPresenter: CommunicationAnnouncementsPresenter? = null
    var mDialog: TransparentProgressDialog? = null
    var mPlayer: Player? = null
    /**
     * Not null only while recording. stopRecording and onDestroyView release it and set it back to
     * null.
     */
    var mRecorder: MediaRecorder? = null
    /**
     * Replaced on each list load. The adapter's row positions index into this list.
     */
    var announcementsList: ArrayList<AnnouncementsList> = ArrayList()
    var announcementsListAdapter: AnnouncementsListAdapter? = null
    /**
     * The last tapped row. It is the row marked when download progress or playback start is
     * reported, and it is NO_POSITION until the first tap.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_communication_announcements, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity serves as the context. The !! uses below rely on it being non-null.
        mContext = activity
        initView(view)
        initListener()
        mDialog = TransparentProgressDialog(mContext)
        mPlayer = Player(this)
        mPresenter = CommunicationAnnouncementsPresenter(this, CommunicationAnnouncementsInteractor())
        mPresenter!!.callAnnouncementsList(mContext!!)
    }

    override fun initView(view: View) {
        announcements_rv = view.findViewById(R.id.announcements_rv)
        title_et = view.findViewById(R.id.title_et)
        record_tv = view.findViewById(R.id.record_tv)
        record_cv = view.findViewById(R.id.record_cv)
        upload_cv = view.findViewById(R.id.upload_cv)
    }

    override fun initListener() {
        record_cv?.setOnClickListener(this)
        upload_cv?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The checks run in order. A recording in progress is stopped first, so a tap while
            // recording never asks for permission. Otherwise recording starts if RECORD_AUDIO is
            // held; if not, permission is requested and onRequestPermissionsResult starts
            // recording.
            R.id.record_cv -> when {
                mRecorder != null -> stopRecording()
                ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED -> startRecording()
                else -> requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_AUDIO_REQUEST_CODE)
            }
            // The whole recording is read into memory and sent as one Base64 string without line
            // breaks; for example, 3 bytes become 4 characters. stopRecording is what makes this
            // control visible.
            R.id.upload_cv -> mPresenter?.addNewAnnouncement(mContext!!, title_et?.text.toString(),
                Base64.encodeToString(getRecordFile().readBytes(), Base64.NO_WRAP))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to the superclass call above.
        if (requestCode != RECORD_AUDIO_REQUEST_CODE) return
        // An empty result, as when the request is interrupted, is treated as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) startRecording()
        else setError(getString(R.string.please_grant_record_audio_permission_txt))
    }

    /**
     * The path is the same every time, so recording, upload and delete all refer to one file.
     */
    private fun getRecordFile(): File {
        return File(mContext!!.cacheDir, RECORD_FILE)
    }

    // AAC in an MPEG-4 file, which MediaRecorder can write and MediaPlayer plays.
    @Suppress("DEPRECATION")
    private fun startRecording() {
        // The setters follow the order MediaRecorder requires: source, format, encoder and output
        // file, then prepare, then start.
        mRecorder = MediaRecorder()
        mRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        mRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mRecorder!!.setOutputFile(getRecordFile().path)
        mRecorder!!.prepare()
        mRecorder!!.start()
        record_tv?.setText(R.string.stop_txt)
        // Upload is hidden while the file is still being written.
        upload_cv?.visibility = View.GONE
    }

    private fun stopRecording() {
        // Clearing the field after release turns the record control back into a start control.
        mRecorder!!.stop()
        mRecorder!!.release()
        mRecorder = null
        record_tv?.setText(R.string.record_txt)
        upload_cv?.visibility = View.VISIBLE
    }

    override fun showProgress() {
        // The check keeps overlapping calls from showing the dialog twice.
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext, message)
    }

    /**
     * A null list becomes an empty one. A new adapter is built on every load.
     */
    override fun onAnnouncementsList(announcementsList: ArrayList<AnnouncementsList>?) {
        this.announcementsList = announcementsList ?: ArrayList()
        announcementsListAdapter = AnnouncementsListAdapter(mContext, this.announcementsList, this)
        announcements_rv?.adapter = announcementsListAdapter
    }

    override fun onNewAnnouncementSuccess(message: String?) {
        Utils.setSuccessMessage(mContext, message)
        title_et?.setText("")
        upload_cv?.visibility = View.GONE
        // The uploaded file is removed from the cache, and the list is read again so the new
        // announcement shows up.
        getRecordFile().delete()
        mPresenter?.callAnnouncementsList(mContext!!)
    }

    // A stored announcement plays (or pauses when it is the one playing); another is downloaded first.
    override fun onSelected(position: Int) {
        selectedPosition = position
        val announcement = announcementsList[position]
        when {
            // Tapping the row the adapter marks as playing pauses it. This only works while
            // onPlayerStart and onPlayerStop keep playingPosition in step.
            position == announcementsListAdapter?.playingPosition -> mPlayer?.pausePlayer()
            announcement.audio_status == Constants.AUDIO_READY_TO_PLAY -> mPlayer?.startPlayer(announcement.audio_uri!!)
            else -> mPresenter?.callAnnouncementDownloadApi(mContext!!, announcement.audio_file)
        }
    }

    override fun showAnnouncementDownloadProgress() {
        // The row comes from selectedPosition, which is the row tapped before the download began.
        announcementsListAdapter?.downloadingPosition = selectedPosition
        announcementsListAdapter?.notifyDataSetChanged()
    }

    override fun setAnnouncementDownloadError(message: String?) {
        announcementsListAdapter?.downloadingPosition = RecyclerView.NO_POSITION
        announcementsListAdapter?.notifyDataSetChanged()
        setError(message)
    }

    override fun onAnnouncementDownloadSuccess(audioUri: String?) {
        // The row comes from downloadingPosition. That marker is cleared, the row gets its uri and
        // the ready status, and onSelected then plays it because the status now matches
        // AUDIO_READY_TO_PLAY.
        val position = announcementsListAdapter!!.downloadingPosition
        announcementsListAdapter!!.downloadingPosition = RecyclerView.NO_POSITION
        announcementsList[position].audio_uri = audioUri
        announcementsList[position].audio_status = Constants.AUDIO_READY_TO_PLAY
        onSelected(position)
    }

    override fun onPlayerStart() {
        // Playback is marked on the last tapped row.
        announcementsListAdapter?.playingPosition = selectedPosition
        announcementsListAdapter?.notifyDataSetChanged()
    }

    override fun onPlayerStop() {
        announcementsListAdapter?.playingPosition = RecyclerView.NO_POSITION
        announcementsListAdapter?.notifyDataSetChanged()
    }

    override fun onPlayerPause() {
        // A pause clears the marker just like a stop, so the next tap on that row goes through
        // startPlayer.
        onPlayerStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player and any running recorder are released along with the view. The recording file
        // stays in the cache.
        mPlayer?.releasePlayer()
        mRecorder?.release()
        mRecorder = null
    }

    companion object {
        /**
         * onRequestPermissionsResult acts only on this code.
         */
        private const val RECORD_AUDIO_REQUEST_CODE = 1003
        private const val RECORD_FILE = "announcement.m4a"
    }
}
