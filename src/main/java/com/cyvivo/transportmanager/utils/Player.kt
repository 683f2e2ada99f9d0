/*
 * Wraps one MediaPlayer for two kinds of caller. The OnPlayerListener constructor pairs with
 * setUri, play, pause and stop, which also report progress once a second; the OnPlayerListListener
 * constructor pairs with startPlayer, pausePlayer, stopPlayer and releasePlayer, which report only
 * start, pause and stop. Each group force-unwraps its own listener on its start path, so using one
 * group with the other constructor throws inside the try and is only printed. Progress comes from
 * a java.util.Timer whose ticks are passed to AppExecutors' mainThread() executor before any
 * listener call.
 */
package com.cyvivo.transportmanager.utils

import android.media.MediaPlayer
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class Player {

    var mMediaPlayer: MediaPlayer? = null
    var onPlayerListListener: OnPlayerListListener? = null
    var onPlayerListener: OnPlayerListener? = null
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Track length in milliseconds from the last setUri; stop() and each tick format it as the end
     * time.
     */
    var duration: Int? = 0

    constructor(mListener: OnPlayerListListener?) {
        this.onPlayerListListener = mListener
    }

    constructor(mListener: OnPlayerListener?) {
        this.onPlayerListener = mListener
    }

    /**
     * prepare() runs synchronously on the calling thread; afterwards the listener gets 00:00 to
     * the formatted length and the length as the progress maximum.
     */
    fun setUri(uri: String?) {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer!!.isPlaying) {
                    mMediaPlayer!!.stop()
                }
                // Frees the old player and its timer before a new player replaces it.
                release()
            }
            mMediaPlayer = MediaPlayer()
            mMediaPlayer!!.setDataSource(uri)
            mMediaPlayer!!.prepare()
            duration = mMediaPlayer!!.duration
            onPlayerListener!!.onPlayerStartEndTime(
                "00:00",
                getDuration(duration!!)
            )
            onPlayerListener!!.onPlayerMaxProgress(duration!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun play() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer!!.isPlaying) {
                    mMediaPlayer!!.stop()
                    // A stopped player starts again only once prepared, so the track restarts.
                    mMediaPlayer!!.prepare()
                }
            }

            // Without an earlier setUri, mMediaPlayer is null and the !! throws into the catch, so
            // nothing plays.
            mMediaPlayer!!.start()
            startProgress(mMediaPlayer!!)
            onPlayerListener!!.onPlayerStart()
            // At the natural end stop() sets the progress back to 0 and the time label back to
            // 00:00.
            mMediaPlayer!!.setOnCompletionListener {
                stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.pause()
        }
        // Stopping the timer leaves the last reported position on screen while paused.
        stopProgress()
        onPlayerListener?.onPlayerPause()
    }

    fun stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.stop()
                // Prepared again, so a later play() can start it.
                mMediaPlayer!!.prepare()
            }
        }
        stopProgress()
        if (onPlayerListener != null) {
            onPlayerListener!!.onPlayerStop()
        }
        onPlayerListener?.onPlayerStartEndTime(
            "00:00",
            getDuration(duration!!)
        )
        onPlayerListener?.onPlayerProgress(0)
    }

    fun release() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer?.stop()
            }
            mMediaPlayer?.release()
        }
        // The timer would otherwise go on asking the released player whether it plays.
        stopProgress()
    }


    private fun startProgress(mediaPlayer: MediaPlayer) {
        // Cancelling first keeps a single timer, so a second play() does not add a second stream
        // of ticks.
        stopProgress()
        setProgress(mediaPlayer)
    }

    fun stopProgress() {
        if (timer != null && timerTask != null) {
            // cancel ends the Timer's thread; nulling both makes later calls skip this block.
            timer!!.purge()
            timer!!.cancel()
            timerTask!!.cancel()
            timer = null
            timerTask = null
        }
    }

    private fun setProgress(mediaPlayer: MediaPlayer) {
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                AppExecutors.getInstance().mainThread().execute(Runnable {
                    // Once the player is no longer playing, each tick reports stop instead of
                    // progress.
                    if (mediaPlayer.isPlaying) {
                        if (onPlayerListener != null) {
                            onPlayerListener!!.onPlayerProgress(mediaPlayer.currentPosition)
                        }
                        if (onPlayerListener != null) {
                            onPlayerListener!!.onPlayerStartEndTime(
                                getDuration(mediaPlayer.currentPosition),
                                getDuration(duration!!)
                            )
                        }
                    } else {
                        if (onPlayerListener != null) {
                            onPlayerListener!!.onPlayerStop()
                        }
                    }
                })

            }
        }
        if (timer != null) {
            // First tick at once, then every 1000 ms, so the label moves in whole seconds.
            timer!!.schedule(timerTask, 0, 1000)
        }
    }

   /**
    * Minutes, then seconds left over: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds,
    * "02:05"; minutes are not capped, so 3725000 ms gives "62:05".
    */
   fun getDuration(duration: Int): String {
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(duration.toLong()),
            TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) - TimeUnit.MINUTES.toSeconds
            (TimeUnit.MILLISECONDS.toMinutes(duration.toLong()))
        )
    }


    /**
     * List variant: prepares and starts in one call, with no timer and no progress or time
     * callbacks.
     */
    fun startPlayer(uri: String) {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer!!.isPlaying) {
                    mMediaPlayer!!.stop()
                }
                // releasePlayer also sets mMediaPlayer to null before the new player is made.
                releasePlayer()
            }
            mMediaPlayer = MediaPlayer()
            mMediaPlayer!!.setDataSource(uri)
            mMediaPlayer!!.prepare()
            mMediaPlayer!!.start()
            onPlayerListListener!!.onPlayerStart()
            mMediaPlayer!!.setOnCompletionListener {
                stopPlayer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pausePlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.pause()
                if (onPlayerListListener != null) {
                    onPlayerListListener!!.onPlayerPause()
                }
            }
        }
    }

    /**
     * Unlike stop(), the player is not prepared again, so playing once more goes through
     * startPlayer; onPlayerStop is reported even when nothing played.
     */
    fun stopPlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.stop()
            }
        }
        if (onPlayerListListener != null) {
            onPlayerListListener!!.onPlayerStop()
        }
    }

    fun releasePlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.stop()
            }
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }

    }

    /**
     * Times arrive as mm:ss strings; progress and its maximum are in milliseconds.
     */
    interface OnPlayerListener {
        fun onPlayerStartEndTime(startTime: String, endTime: String)
        fun onPlayerMaxProgress(maxProgress: Int)
        fun onPlayerProgress(progress: Int)
        fun onPlayerStart()
        fun onPlayerStop()
        fun onPlayerPause()
    }

    interface OnPlayerListListener {
        fun onPlayerStart()
        fun onPlayerStop()
        fun onPlayerPause()
    }

}
