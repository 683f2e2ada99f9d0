package com.cyvivo.transportmanager.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * The Dashboard's side drawer: the signed-in user's name, email and picture over the rows Vehicles,
 * Users, Communications, Settings, About us, Rate us and Log out. A row tap closes the drawer and
 * hands its position to the listener.
 */
class FragmentDrawer : BaseFragment() {

    private var mDrawerLayout: DrawerLayout? = null
    private var containerView: View? = null
    private var drawerListener: FragmentDrawerListener? = null
    private var userName_tv: TextView? = null
    private var userEmail_tv: TextView? = null
    private var userProfilePic_civ: ImageView? = null
    private var drawer_lv: ListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false)
        initView(view)
        initListener()
        setUserData()
        updateSideMenu()
        return view
    }

    override fun initView(view: View) {
        userName_tv = view.findViewById(R.id.drawer_user_name_tv)
        userEmail_tv = view.findViewById(R.id.drawer_user_email_tv)
        userProfilePic_civ = view.findViewById(R.id.drawer_profile_pic_civ)
        drawer_lv = view.findViewById(R.id.drawer_lv)
    }

    override fun initListener() {
        drawer_lv?.setOnItemClickListener { _, view, position, _ ->
            mDrawerLayout?.closeDrawer(containerView!!)
            drawerListener?.onDrawerItemSelected(view, position)
        }
    }

    // The toolbar is unused: the drawer opens by a swipe from the edge or Dashboard.openDrawer.
    fun setUp(fragmentId: Int, drawerLayout: DrawerLayout, toolbar: Toolbar?) {
        containerView = requireActivity().findViewById(fragmentId)
        mDrawerLayout = drawerLayout
    }

    fun setDrawerListener(listener: FragmentDrawerListener) {
        drawerListener = listener
    }

    fun setUserData() {
        val context = context ?: return
        userName_tv?.text = (CommonInfo.getUserName(context) + " " + CommonInfo.getUserLastName(context)).trim()
        userEmail_tv?.text = CommonInfo.getUserEmail(context)
        UtilsLatest.setGlideImage(context, CommonInfo.getUserProfilePic(context), userProfilePic_civ, 1)
    }

    // Rebuilds the rows (the Dashboard calls it when the bus-assistant setting changes).
    fun updateSideMenu() {
        val context = context ?: return
        drawer_lv?.adapter = ArrayAdapter(context, R.layout.item_drawer, resources.getStringArray(R.array.drawer_items))
    }

    interface FragmentDrawerListener {
        fun onDrawerItemSelected(view: View, position: Int)
    }
}
