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

/**
 * Spinner of drivers and bus assistants, like UserListingSpinnerAdapter. EmailDialog's "all" rows
 * carry only user_name, so a row without a full name shows user_name.
 */
class DriverBusAssistantSpinnerAdapter(var mContext: Context, var userLists: List<UserList>) :
    ArrayAdapter<UserList>(mContext, R.layout.item_user, userLists) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    private fun getCustomView(position: Int, parent: ViewGroup): View {
        val userList = userLists[position]
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_user, parent, false)
        view.findViewById<TextView>(R.id.user_name_tv).text = userList.name ?: userList.user_name
        view.findViewById<TextView>(R.id.user_role_tv).text = userList.user_role
        UtilsLatest.setGlideImage(mContext, userList.profile_image, view.findViewById<ImageView>(R.id.user_profile_pic), 1)
        return view
    }
}
