/*
 * Binds announcement rows from a list plus two positions the owner sets, and reports action taps
 * by position to the communicator; it plays and downloads nothing itself. The owner changes
 * playingPosition or downloadingPosition and must then notify the adapter for the row labels to
 * change.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.AnnouncementsList
import com.cyvivo.transportmanager.utils.Constants

/**
 * One row per announcement: its title and one action, Download (not stored yet), Downloading, Play
 * (stored) or Pause (the one playing).
 */
class AnnouncementsListAdapter(
    var context: Context?,
    var announcementsList: List<AnnouncementsList>,
    var announcementsListAdapterCommunicator: AnnouncementsListAdapterCommunicator?
) : RecyclerView.Adapter<AnnouncementsListAdapter.ViewHolder>() {

    /**
     * NO_POSITION (-1) matches no row, so it means nothing is playing or downloading.
     */
    var playingPosition = RecyclerView.NO_POSITION
    var downloadingPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_announcements_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val announcement = announcementsList[position]
        holder.announcementTitle_tv.text = announcement.mp3_name
        holder.announcementAction_tv.setText(
            when {
                position == downloadingPosition -> R.string.downloading_txt
                position == playingPosition -> R.string.pause_txt
                announcement.audio_status == Constants.AUDIO_READY_TO_PLAY -> R.string.play_txt
                else -> R.string.download_txt
            }
        )
        holder.announcementAction_tv.setOnClickListener {
            // adapterPosition is read at tap time so the index is current if rows moved after
            // binding; with a null communicator the tap does nothing.
            announcementsListAdapterCommunicator?.onSelected(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return announcementsList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var announcementTitle_tv: TextView = itemView.findViewById(R.id.announcement_title_tv)
        var announcementAction_tv: TextView = itemView.findViewById(R.id.announcement_action_tv)
    }

    interface AnnouncementsListAdapterCommunicator {
        fun onSelected(position: Int)
    }
}
