/*
 * Shows dashboard cards for a list of UserTitleList entries in a RecyclerView and reports taps to
 * a listener. onCreateViewHolder inflates item_users, and ViewHolder looks up the card's views
 * once. onBindViewHolder fills the title, count and image, then picks a colour and arc background
 * by position. The item count is the list size, and the list is read by index both at bind time
 * and on click.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.UserTitleList

class UserTitleListAdapter(private val mContext: Context, private val userTitleLists: List<UserTitleList>, private val mListener : UserTitleListAdapterCommunicator) : RecyclerView.Adapter<UserTitleListAdapter.ViewHolder>() {

    /**
     * Colours repeat every five positions because position % 5 selects the colour and arc pair.
     * For example, position 7 gives 7 % 5 = 2, which is dash_theme3 with arc2.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.userTitle_tv?.text = userTitleLists.get(position).userTitle
        holder.userCount_tv?.text = userTitleLists.get(position).userCount
        // userImage must be non-null here, because a null value throws at bind time.
        holder.userImage_iv?.setImageResource(userTitleLists.get(position).userImage!!)

        if (position % 5 == 0) {
            holder.user_cv?.setCardBackgroundColor(mContext.resources.getColor(R.color.dash_theme1))
            holder.userShade_ll?.setBackground(mContext.resources.getDrawable(R.drawable.arc))
        } else if (position % 5 == 1) {
            holder.user_cv?.setCardBackgroundColor(mContext.resources.getColor(R.color.dash_theme2))
            holder.userShade_ll?.setBackground(mContext.resources.getDrawable(R.drawable.arc1))
        } else if (position % 5 == 2) {
            holder.user_cv?.setCardBackgroundColor(mContext.resources.getColor(R.color.dash_theme3))
            holder.userShade_ll?.setBackground(mContext.resources.getDrawable(R.drawable.arc2))
        } else if (position % 5 == 3) {
            holder.user_cv?.setCardBackgroundColor(mContext.resources.getColor(R.color.dash_theme4))
            holder.userShade_ll?.setBackground(mContext.resources.getDrawable(R.drawable.arc3))
        } else if (position % 5 == 4) {
            holder.user_cv?.setCardBackgroundColor(mContext.resources.getColor(R.color.dash_theme5))
            holder.userShade_ll?.setBackground(mContext.resources.getDrawable(R.drawable.arc4))
        }

        // The lambda captures the position of this bind, so a tap sends the entry that was at that
        // index when the row was last bound.
        holder.user_cv?.setOnClickListener({mListener.onUserSelected(userTitleLists.get(position))})
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        // Inflated with its parent, so the card keeps the size and margins of item_users.
        val view = layoutInflater.inflate(R.layout.item_users, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return userTitleLists.size
    }

    /**
     * Looks up each child view once when the holder is created. A field stays null if the layout
     * lacks a matching id, and the safe calls in onBindViewHolder then skip that view.
     */
    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        var userTitle_tv : TextView? = null
        var userCount_tv : TextView? = null
        var userImage_iv : ImageView? = null
        var userShade_ll : LinearLayout? = null
        var user_cv : CardView?= null

        init {
            userTitle_tv  = itemView.findViewById(R.id.user_title_tv)
            userCount_tv  = itemView.findViewById(R.id.user_count_tv)
            userImage_iv  = itemView.findViewById(R.id.user_image_iv)
            userShade_ll  = itemView.findViewById(R.id.user_shade_ll)
            user_cv  = itemView.findViewById(R.id.user_cv)
        }

    }

    interface  UserTitleListAdapterCommunicator {
        fun onUserSelected(userTitleList : UserTitleList)
    }

}
