/*
 * Supplies spinner rows that each show one role string. The closed spinner and its drop-down share
 * the same row builder.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyvivo.transportmanager.R

class UserRoleSpinnerAdapter(var mContext: Context, userRoles: List<String>):ArrayAdapter<String>(mContext, R.layout.item_user_role, userRoles){

    /**
     * Set once in init to the list passed to the constructor, so it is non-null after
     * construction.
     */
    var userRoleList :List<String>? = null

    init {
        this.userRoleList = userRoles
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {

        val layoutInflater = LayoutInflater.from(mContext)
        // A new row is inflated on each call, and attachToRoot false leaves adding it to the
        // spinner.
        val view = layoutInflater.inflate(R.layout.item_user_role, parent, false)

        val user_role_tv = view.findViewById<TextView>(R.id.user_role_tv)

        user_role_tv.text = userRoleList?.get(position)
        return view
    }

}
