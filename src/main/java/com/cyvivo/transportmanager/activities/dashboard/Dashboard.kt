/*
 * The Dashboard screen hosts a bottom navigation bar that swaps tab fragments into one container,
 * and a side drawer whose positions open other screens or show the logout dialog. At launch, and
 * again in onNewIntent, a push link stored under NOTIFY_LINK is split on "/". The first segment of
 * that link chooses where to go; without a link the first tab is selected. While the screen is
 * resumed, a notification receiver is registered; each push it reports is shown in a dialog, and
 * viewing it from that dialog sends its link through the same router. Profile and bus-assistant
 * updates from the shared communicator refresh the drawer.
 */
package com.cyvivo.transportmanager.activities.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.about_us.AboutUs
import com.cyvivo.transportmanager.activities.communications.Communications
import com.cyvivo.transportmanager.activities.edit_profile.EditProfile
import com.cyvivo.transportmanager.activities.login.Login
import com.cyvivo.transportmanager.activities.settings.Settings
import com.cyvivo.transportmanager.activities.users.Users
import com.cyvivo.transportmanager.activities.vehicle_listing.VehicleListing
import com.cyvivo.transportmanager.dialogs.IncompleteRegistrationDialog
import com.cyvivo.transportmanager.dialogs.IncompleteRegistrationDialog.IncompleteRegistrationDialogListener
import com.cyvivo.transportmanager.dialogs.LogoutDialog
import com.cyvivo.transportmanager.dialogs.LogoutDialog.LogoutDialogCommunicator
import com.cyvivo.transportmanager.dialogs.NotificationRecievedDialog
import com.cyvivo.transportmanager.dialogs.NotificationRecievedDialog.NotificationRecievedDialogCommunicator
import com.cyvivo.transportmanager.fragments.FragmentDrawer
import com.cyvivo.transportmanager.fragments.FragmentDrawer.FragmentDrawerListener
import com.cyvivo.transportmanager.fragments.home.Home
import com.cyvivo.transportmanager.fragments.notifications.Notifications
import com.cyvivo.transportmanager.fragments.scheduled_trips.ScheduledTrips
import com.cyvivo.transportmanager.fragments.trips.Trips
import com.cyvivo.transportmanager.fragments.vehicles.Vehicles
import com.cyvivo.transportmanager.models.NotificationData
import com.cyvivo.transportmanager.preferences.MyPreferences
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Constants.CHAT_NOTIFICATION
import com.cyvivo.transportmanager.utils.Constants.HEALTH_NOTIFICATION
import com.cyvivo.transportmanager.utils.Constants.NOTIFY_LINK
import com.cyvivo.transportmanager.utils.Constants.TRACK_NOTIFICATION
import com.cyvivo.transportmanager.utils.Constants.UNTRACKED_NOTIFICATION
import com.cyvivo.transportmanager.utils.Constants.VEHICLES_NOTIFICATION
import com.cyvivo.transportmanager.utils.CustomCommunicator.Companion.getInstance
import com.cyvivo.transportmanager.utils.CustomCommunicator.OnBusAssistantsStatusListener
import com.cyvivo.transportmanager.utils.CustomCommunicator.OnProfileUpdateListener
import com.cyvivo.transportmanager.utils.NotificationReciever
import com.cyvivo.transportmanager.utils.NotificationReciever.NotificationRecieverCommunicator
import com.cyvivo.transportmanager.utils.UtilsLatest.Companion.openChat
import com.cyvivo.transportmanager.utils.UtilsLatest.Companion.openRunningVehicles
import com.cyvivo.transportmanager.utils.UtilsLatest.Companion.openUntrackedVehiclesList
import com.cyvivo.transportmanager.utils.UtilsLatest.Companion.openVehiclesDetails

/**
 * The activity implements every callback interface itself, so the drawer, the dialogs, the
 * receiver and the communicator all call back into this one instance.
 */
class Dashboard : BaseActivity(), FragmentDrawerListener, LogoutDialogCommunicator, IncompleteRegistrationDialogListener,
    OnProfileUpdateListener, OnBusAssistantsStatusListener, NotificationRecieverCommunicator,
    NotificationRecievedDialogCommunicator {

    /**
     * Set to this activity in onCreate; being lateinit, it must not be read before then.
     */
    private lateinit var mContext: Context
    private lateinit var navigation: BottomNavigationView
    private lateinit var mDrawerLayout: DrawerLayout

    // ---------- Drawer -----------//
    private var drawerFragment: FragmentDrawer? = null
    /**
     * The dialogs are created once in onCreate and reused; each show site checks isShowing so the
     * same dialog is never shown twice over itself.
     */
    private var mLogoutDialog: LogoutDialog? = null
    private var mIncompleteRegistrationDialog: IncompleteRegistrationDialog? = null

    // ---------- Pushes received while this screen is open -----------//
    private var mNotificationReciever: NotificationReciever? = null
    private var mNotificationRecievedDialog: NotificationRecievedDialog? = null

    // ------ Tabs --------//
    private lateinit var home: Home
    /**
     * Each tab fragment is built once, and later tab switches put back the same instance rather
     * than a new one.
     */
    private lateinit var vehicles: Vehicles
    private lateinit var scheduledTrips: ScheduledTrips
    private lateinit var trips: Trips
    private lateinit var notifications: Notifications

    /**
     * Returning true marks the tapped item as selected; an id not listed here returns false, so
     * the bar keeps its previous selection.
     */
    private val mOnNavigationItemSelectedListener = OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.all_vehicles -> {
                replaceFragment(home)
                return@OnNavigationItemSelectedListener true
            }
            R.id.vehicles -> {
                replaceFragment(vehicles)
                return@OnNavigationItemSelectedListener true
            }
            R.id.trips -> {
                replaceFragment(scheduledTrips)
                return@OnNavigationItemSelectedListener true
            }
            R.id.notifications -> {
                replaceFragment(notifications)
                return@OnNavigationItemSelectedListener true
            }
        }

        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means no saved fragment state is restored, so the tabs are always rebuilt
        // from scratch below.
        super.onCreate(null)
        setContentView(R.layout.activity_dashboard)
        mContext = this
        // initView must run before initListener and setDrawer, because those read navigation and
        // mDrawerLayout.
        initView()
        initListener()
        setDrawer()
        mIncompleteRegistrationDialog = IncompleteRegistrationDialog(mContext, this)
        mLogoutDialog = LogoutDialog(mContext, this)
        mNotificationReciever = NotificationReciever(mContext, this)
        mNotificationRecievedDialog = NotificationRecievedDialog(mContext, this)

        // The fragments must exist before selectedItemId is set below, because that assignment
        // fires the listener, which reads these lateinit fields.
        home = Home()
        vehicles = Vehicles()
        scheduledTrips = ScheduledTrips()
        trips = Trips()
        notifications = Notifications()

        // A launch from a push goes straight to the link's destination; otherwise selecting
        // all_vehicles fires the listener, which shows home.
        if (isFromFCMNotification(intent)) {
            setNotificationNavigation(getNotificationLink(intent))
        } else {
            navigation.selectedItemId = R.id.all_vehicles
        }
    }

    override fun initView() {
        navigation = findViewById(R.id.navigation)
        mDrawerLayout = findViewById(R.id.drawer_layout)
    }

    override fun initListener() {
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        getInstance().setProfileUpdateListener(this)
        getInstance().setBusAssistantsStatusUpdatedListener(this)
    }

    fun setDrawer() {
        try {

            // If the drawer fragment is missing or has another type, the cast throws and is caught
            // below, leaving drawerFragment null; the update callbacks check for this.
            drawerFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as FragmentDrawer

            drawerFragment!!.setUp(R.id.fragment_navigation_drawer, mDrawerLayout, null)
            drawerFragment!!.setDrawerListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun replaceFragment(fragment: Fragment?) {
        try {
            // The isVisible check skips the transaction when the tab already on screen is tapped
            // again.
            if (fragment != null && !fragment.isVisible) {
                val mFragmentManager = supportFragmentManager
                // Pops every back-stack entry first, so the tab swap starts from an empty stack.
                mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                // The replace is not added to the back stack, so switching tabs creates no entry
                // for Back to undo.
                mFragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDrawerItemSelected(view: View, position: Int) {
        setSelectedItem(position)
    }

    /**
     * Positions follow the drawer's fixed item order from 0 to 6; any other position does nothing.
     */
    fun setSelectedItem(position: Int) {
        when (position) {
            // Vehicles
            0 -> {
                startActivity(Intent(mContext, VehicleListing::class.java))
            }
            // Users
            1 -> {
                startActivity(Intent(mContext, Users::class.java))
            }
            // Communications
            2 -> {
                startActivity(Intent(mContext, Communications::class.java))
            }
            // Settings
            3 -> {
                startActivity(Intent(mContext, Settings::class.java))
            }
            // About Us
            4 -> {
                startActivity(Intent(mContext, AboutUs::class.java))
            }
            // rate us
            5 -> {
                val uri = Uri.parse("market://details?id=$packageName")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            // logout
            6 -> {
                // The logout dialog, once confirmed, calls onLogout below.
                if (mLogoutDialog != null) {
                    if (!mLogoutDialog!!.isShowing) {
                        mLogoutDialog!!.show()
                    }
                }
            }
        }
    }

    fun setNotificationNavigation(androidLink: String) {
        // split always returns at least one element, so index 0 is always present; higher indexes
        // can throw when the link has too few segments, and each branch catches that.
        val navigationPath = androidLink.trim().split("/")

        when {
            navigationPath[0] == CHAT_NOTIFICATION -> {
                try {
                    // A chat link needs at least four segments: index 1 goes straight to openChat,
                    // and getToId picks the partner from indexes 2 and 3.
                    openChat(this, navigationPath[1], getToId(navigationPath))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            navigationPath[0] == TRACK_NOTIFICATION -> {
                try {
                    // The fixed "bus" argument is passed through to openRunningVehicles along with
                    // the id in segment 1.
                    openRunningVehicles(this, navigationPath[1], "bus")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            navigationPath[0] == UNTRACKED_NOTIFICATION -> {
                try {
                    openUntrackedVehiclesList(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            navigationPath[0] == VEHICLES_NOTIFICATION -> {
                try {
                    openVehiclesDetails(this, navigationPath[1])

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Health links open the same vehicle-details screen as vehicle links, using segment 1
            // as the id.
            navigationPath[0] == HEALTH_NOTIFICATION -> {
                try {
                    openVehiclesDetails(this, navigationPath[1])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Fallback: if no prefix matched, the activity's current intent (not the link passed
            // in) decides whether to open the notifications tab, so a dialog-driven link with an
            // unknown prefix only switches tabs when the screen was opened from a push.
            isFromFCMNotification(intent) -> {
                navigation.selectedItemId = R.id.notifications
            }
        }
    }

    fun openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT)
    }

    /**
     * Both drawer refreshes are skipped when setDrawer failed and left drawerFragment null.
     */
    override fun onProfileUpdated() {
        if (drawerFragment != null) {
            drawerFragment!!.setUserData()
        }
    }

    override fun onBusAssistantsStatusUpdated() {
        if (drawerFragment != null) {
            drawerFragment!!.updateSideMenu()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the activity's intent makes later intent reads, such as the fallback in
        // setNotificationNavigation, see this new push.
        setIntent(intent)
        // The static copy is cleared after routing, so the same pending link is acted on only
        // once.
        Constants.intent = intent

        // The pending notification intent is kept in Constants and consumed once
        if (isFromFCMNotification(Constants.intent)) {
            val data = getNotificationLink(Constants.intent!!)
            setNotificationNavigation(data)
            Constants.intent = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps in-app push dialogs limited to while
        // this screen is in the foreground.
        mNotificationReciever?.registerNotificationReciever()
        // This check runs on every resume, so the incomplete-registration dialog comes back each
        // time the user returns until registration is complete.
        if (!CommonInfo.isRegistrationCompleted(applicationContext)) {
            if (mIncompleteRegistrationDialog != null) {
                if (!mIncompleteRegistrationDialog!!.isShowing) {
                    mIncompleteRegistrationDialog!!.show()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mNotificationReciever?.unRegisterNotificationReciever()
    }

    override fun onRecievedNotification(notificationData: NotificationData) {
        // Null text or link is replaced by Constants.EMPTY so the dialog always receives non-null
        // strings.
        mNotificationRecievedDialog?.show(notificationData.notification_text ?: Constants.EMPTY,
            notificationData.notification_android_link ?: Constants.EMPTY)
    }

    override fun onViewRecievedNotification(notificationLink: String?) {
        // A null link becomes Constants.EMPTY, which then goes through the same prefix matching as
        // a real link.
        setNotificationNavigation(notificationLink ?: Constants.EMPTY)
    }

    override fun openProfile() {
        startActivity(Intent(mContext, EditProfile::class.java))
    }

    override fun onLogout() {
        // Stored preferences are cleared before Login starts; finishAffinity then closes this
        // activity and the ones below it in the task, so Back cannot return to the dashboard.
        MyPreferences(mContext).clearAllPreferences()
        startActivity(Intent(mContext, Login::class.java))
        finishAffinity()
    }

    /**
     * Returns true only for a non-null intent that carries the NOTIFY_LINK extra, whatever its
     * value.
     */
    fun isFromFCMNotification(intent: Intent?): Boolean {
        var isFromFCMNotification = false
        if (intent != null) {
            isFromFCMNotification = intent.hasExtra(NOTIFY_LINK)
        }

        return isFromFCMNotification
    }

    fun getNotificationLink(intent: Intent): String {
        var link = ""
        if (intent.hasExtra(NOTIFY_LINK)) {
            // The !! throws if the extra is present but getStringExtra yields null, for example
            // when the value is not a string.
            link = intent.getStringExtra(NOTIFY_LINK)!!
        }

        return link
    }

    /**
     * Picks the chat partner from segments 2 and 3: with user id "7", ".../7/9" gives "9" and
     * ".../5/7" gives "5". Fewer than four segments throws, which the caller catches.
     */
    fun getToId(navigationPath: List<String>): String {
        return if (CommonInfo.getUserId(mContext) == navigationPath[2]) {
            navigationPath[3]
        } else {
            navigationPath[2]
        }
    }

    override fun onBackPressed() {
        // With exactly one back-stack entry, the task is sent to the background and the activity
        // stays alive; with any other count the default handling runs, which finishes the activity
        // when the stack is empty.
        if (supportFragmentManager.backStackEntryCount == 1) {
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onBackPressDialog() {
        // Back from the notification dialog follows the same rules as the system Back button.
        onBackPressed()
    }
}
