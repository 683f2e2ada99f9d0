/*
 * Supplies spinner rows for a list of UserList entries. The closed spinner and its drop-down share
 * one private row builder, so both show the same row: a display name, a role line and a profile
 * picture loaded through UtilsLatest.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.utils.UtilsLatest

open class UserListingSpinnerAdapter (var mContext: Context, var userLists: List<UserList>):ArrayAdapter<UserList>(mContext, R.layout.item_user, userLists) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }


    /**
     * Inflates a fresh item_user row on each call instead of reusing convertView, then fills it
     * from the entry at position.
     */
    private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {

        val userList = userLists.get(position)

        val layoutInflater = LayoutInflater.from(mContext)
        val view = layoutInflater.inflate(R.layout.item_user, parent, false)

        val user_name_tv = view.findViewById<TextView>(R.id.user_name_tv)
        val user_role_tv = view.findViewById<TextView>(R.id.user_role_tv)
        val user_profile_pic = view.findViewById<ImageView>(R.id.user_profile_pic)

        // Shows name when it is non-null and falls back to user_name otherwise.
        user_name_tv.text = userList.name ?: userList.user_name
        user_role_tv.text = userList.user_role

        UtilsLatest.setGlideImage(mContext,userList.profile_image, user_profile_pic,1)

        return view
    }
}
