/*
 * Runs a self-repeating main-thread task while the fragment is resumed. onResume posts it at once;
 * each run asks HomePresenter for all vehicles and reposts itself; onPause removes it. Replies
 * arrive through setVehicles, where one flag chooses between the first full placement and the
 * later in-place updates. initView resets that flag whenever a new view and new child fragments
 * are made, so the next reply places everything afresh in them.
 */
package com.cyvivo.transportmanager.fragments.home

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.dashboard.Dashboard
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.fragments.all_vehicles_listing.AllVehicleListing
import com.cyvivo.transportmanager.fragments.all_vehicles_map.AllVehicleMap
import com.cyvivo.transportmanager.models.ParkingSlots
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.utils.Utils

/**
 * Home tab: every vehicle on a map (AllVehicleMap) and in a list (AllVehicleListing), fetched again
 * every 8 seconds while the tab is shown. The first reply places the markers, parking slots and
 * rows; the following ones move and update them. The menu control over the map opens the drawer.
 */
class Home : BaseFragment(), HomePresenter.HomeView {
    private var mContext: Context? = null
    private var mPresenter: HomePresenter? = null
    private var mAllVehicleMap: AllVehicleMap? = null
    private var mAllVehicleListing: AllVehicleListing? = null
    private var mMenu: View? = null
    /**
     * False until the first reply after a view is built; true means markers and rows already exist
     * and can be updated.
     */
    private var isVehiclesShown = false
    /**
     * Bound to the main looper, so the refresh task and the view updates it leads to run on the UI
     * thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val refreshVehicles = object : Runnable {
        override fun run() {
            // mContext is set in onCreate, before onResume can post this task, so the assertion
            // holds while the fragment is resumed.
            mPresenter?.callTrackAllVehicleApi(mContext!!)
            // Reposts right after starting the request, not after its reply, so a request goes out
            // every 8 seconds even when replies are slow.
            mHandler.postDelayed(this, REFRESH_INTERVAL_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
        mPresenter = HomePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
    }

    override fun initView(view: View) {
        // A new view gets new child fragments, so the next reply places everything again.
        isVehiclesShown = false
        mMenu = view.findViewById(R.id.menu_tv)
        mAllVehicleMap = AllVehicleMap()
        mAllVehicleListing = AllVehicleListing()
        // replace drops any earlier child fragments held in the two containers.
        childFragmentManager.beginTransaction()
            .replace(R.id.map_container, mAllVehicleMap!!)
            .replace(R.id.list_container, mAllVehicleListing!!)
            .commit()
    }

    override fun initListener() {
        // The host activity is cast to Dashboard; any other host throws ClassCastException on tap.
        mMenu?.setOnClickListener { (activity as Dashboard).openDrawer() }
    }

    override fun onResume() {
        super.onResume()
        // post rather than postDelayed, so the first fetch happens at once on resume.
        mHandler.post(refreshVehicles)
    }

    override fun onPause() {
        // Removed before super.onPause so no queued run fires after the pause; a request already
        // sent can still reply.
        mHandler.removeCallbacks(refreshVehicles)
        super.onPause()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun setVehicles(vehiclesList: ArrayList<VehicleList>, parkingSlotsList: ArrayList<ParkingSlots>?) {
        // For example, the first reply sets the markers, parking slots and rows, and a reply eight
        // seconds later only updates markers and rows. Parking slots are set once per view.
        if (isVehiclesShown) {
            mAllVehicleMap?.updateMapMarker(vehiclesList)
            mAllVehicleListing?.updateVehicleList(vehiclesList)
        } else {
            isVehiclesShown = true
            mAllVehicleMap?.setMapMarker(vehiclesList)
            mAllVehicleMap?.setParkingSlots(parkingSlotsList)
            mAllVehicleListing?.setVehicleList(vehiclesList)
        }
    }

    companion object {
        /**
         * Milliseconds between the starts of two fetches.
         */
        private const val REFRESH_INTERVAL_MS = 8000L
    }
}
