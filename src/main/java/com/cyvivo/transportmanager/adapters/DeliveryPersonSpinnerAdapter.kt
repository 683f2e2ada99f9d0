/*
 * Supplies rows for a spinner of delivery people. Both the closed view and the dropdown rows come
 * from getCustomView, which inflates item_delivery_person and fills in the name and a gender title
 * from UtilsLatest for the item at that position. The constructor hands the list to ArrayAdapter
 * with !!, so a null list throws at construction. Null entries inside the list are allowed, and
 * such a row shows an empty name.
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
import com.cyvivo.transportmanager.models.DeliveryPersonList
import com.cyvivo.transportmanager.utils.UtilsLatest

class DeliveryPersonSpinnerAdapter(
    var mContext: Context,
    var deliveryPersonLists: List<DeliveryPersonList?>?
) : ArrayAdapter<DeliveryPersonList?>(
    mContext, R.layout.item_delivery_person, deliveryPersonLists!!
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reads from the same list object given to ArrayAdapter, so the adapter's count and this
        // lookup agree by position.
        val deliveryPersonList = deliveryPersonLists?.get(position)
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_delivery_person, parent, false)
        val name_tv = view.findViewById<TextView>(R.id.name_tv)
        val gender_tv = view.findViewById<TextView>(R.id.gender_tv)
        val profilePic_civ = view.findViewById<ImageView>(R.id.profile_pic)
        name_tv.text=deliveryPersonList?.delivery_person_name
        gender_tv.text= UtilsLatest.getGenderTitle(deliveryPersonList?.delivery_person_gender)

        return view
    }
}
