/*
 * Builds the tab strip from the communication_tabs string array and swaps the matching fragment
 * into communication_container whenever a tab is selected. Tab positions map to fragments by
 * index, so the array's order must match the order in showTab.
 */
package com.cyvivo.transportmanager.activities.communications

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.fragments.communication_announcements.CommunicationAnnouncements
import com.cyvivo.transportmanager.fragments.communication_emails.CommunicationEmails
import com.cyvivo.transportmanager.fragments.communication_messages.CommunicationMessages
import com.cyvivo.transportmanager.fragments.communication_notifications.CommunicationNotifications
import com.google.android.material.tabs.TabLayout

/**
 * Opened from the drawer: tabs over messages, emails, driver pushes and announcements. One tab's
 * fragment is shown at a time, since ApiService reports to the listener that called last.
 */
class Communications : BaseActivity(), View.OnClickListener, TabLayout.OnTabSelectedListener {

    private var communication_tl: TabLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communications)
        initView()
        initListener()
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment that was showing. The listener is added after the tabs, so the automatic
        // selection of the first added tab never reaches showTab, hence this explicit call.
        if (savedInstanceState == null) showTab(0)
    }

    override fun initView() {
        communication_tl = findViewById(R.id.communication_tl)
        for (title in resources.getStringArray(R.array.communication_tabs))
            communication_tl!!.addTab(communication_tl!!.newTab().setText(title))
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener(this)
        communication_tl?.addOnTabSelectedListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.img_back) finish()
    }

    private fun showTab(position: Int) {
        // Positions 0 to 2 are fixed; any other position, such as 3, falls to announcements.
        val fragment: Fragment = when (position) {
            0 -> CommunicationMessages()
            1 -> CommunicationEmails()
            2 -> CommunicationNotifications()
            else -> CommunicationAnnouncements()
        }
        // replace removes the previous tab's fragment, keeping a single one in the container.
        supportFragmentManager.beginTransaction().replace(R.id.communication_container, fragment).commit()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        showTab(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Reselecting the current tab does not reload it.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
