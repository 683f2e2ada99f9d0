/*
 * Lists trips through a presenter and interactor pair and reacts to their callbacks. onResume asks
 * the presenter for the list, onTripsList installs a fresh adapter, and row callbacks from that
 * adapter (select, swipe, call, message) become further presenter calls or phone intents. The
 * isDispatch flag, fixed per class, picks the title, whether swipe is wired and which endpoints
 * the interactor uses. Swipe handling relies on mTrips matching the adapter's rows, which holds
 * because both are set from the same list in onTripsList.
 */
package com.cyvivo.transportmanager.activities.scheduled_trip

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.add_scheduled_trip.AddScheduledScheduledTrip
import com.cyvivo.transportmanager.activities.edit_trip.EditTrip
import com.cyvivo.transportmanager.adapters.DispatchTripListAdapter
import com.cyvivo.transportmanager.custom_views.SwipeLeftRightCallback
import com.cyvivo.transportmanager.custom_views.SwipeableRecyclerView
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.interfaces.TripListItemClickListener
import com.cyvivo.transportmanager.models.TripsList
import com.cyvivo.transportmanager.models.ViewTripResponse
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * The scheduled trips, opened from the trips overview and loaded again whenever the screen comes
 * back. The header's add button opens the add screen. A row tap views the trip and opens the edit
 * screen with it; swiping a row deletes the trip
 * (the row comes back until the list is loaded again). A row also calls or messages its driver;
 * calling asks for the call permission first (request code 1005). DispatchTrips is the same list on
 * the dispatch endpoints, without delete.
 */
open class ScheduledTrips : BaseActivity(), ScheduledTripsView, TripListItemClickListener,
    SwipeLeftRightCallback.OnSwipeListener {
    private var mRvTripList: SwipeableRecyclerView? = null
    private var mDialog: TransparentProgressDialog? = null
    private lateinit var mPresenter: ScheduledTripsPresenter
    /**
     * Kept in step with the adapter's rows so a swiped position maps to a trip id; replaced, not
     * merged, on every load.
     */
    private var mTrips = ArrayList<TripsList>()
    /**
     * The number from the last call request, held so the permission result can dial it after the
     * user answers.
     */
    private var phoneNumber: String? = null

    /**
     * Read when the interactor is built in onCreate and again in initView; a subclass that
     * overrides it to true gets the dispatch title, no swipe listener and the dispatch endpoints.
     */
    protected open val isDispatch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheduled_trips)
        // Created before any request, since the presenter shows this dialog before sending.
        mDialog = TransparentProgressDialog(this)
        mPresenter = ScheduledTripsPresenter(this, ScheduledTripsInteractor(isDispatch))
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate refreshes the list each time an add or edit screen
        // closes and this one returns.
        mPresenter.callTripListApi(this)
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_tv)
            .setText(if (isDispatch) R.string.dispatch_trips_txt else R.string.scheduled_trips_txt)
        mRvTripList = findViewById(R.id.rv_tripList)
        // Only the scheduled list gets the swipe listener; on the dispatch list onSwipe is never
        // called.
        if (!isDispatch) mRvTripList?.setListener(this)
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        findViewById<View>(R.id.add_trip_iv).setOnClickListener { onAddTrip() }
    }

    protected open fun onAddTrip() {
        startActivity(Intent(this, AddScheduledScheduledTrip::class.java))
    }

    override fun showProgress() {
        // Checking isShowing first means a second show or hide in a row does nothing.
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(this, message)
    }

    override fun setSuccess(message: String?) {
        Utils.setSuccessMessage(this, message)
    }

    override fun onTripsList(tripsList: ArrayList<TripsList>) {
        mTrips = tripsList
        // A new adapter is built on each load from the same list just stored in mTrips.
        mRvTripList?.adapter = DispatchTripListAdapter(this, tripsList, this)
    }

    override fun onSelectedTrip(tripId: String?) {
        // The edit screen opens only after the view request answers, when onTripDetails passes it
        // the whole reply.
        mPresenter.callViewTripApi(this, tripId)
    }

    override fun onTripDetails(viewTripResponse: ViewTripResponse) {
        startActivity(Intent(this, EditTrip::class.java).putExtra(Constants.TRIP_DETAILS, viewTripResponse))
    }

    override fun onSwipe(position: Int) {
        // Rebinding the swiped position undoes the swipe's offset; the presenter's reload after a
        // successful delete is what removes the row. The trip id is read from mTrips at the same
        // position.
        mRvTripList?.adapter?.notifyItemChanged(position)
        mPresenter.callDeleteTripApi(this, mTrips[position].trip_id)
    }

    override fun onMessage(mobileNumber: String?) {
        UtilsLatest.messagePhoneNumber(this, mobileNumber)
    }

    override fun onCall(mobileNumber: String?) {
        // Saved before the check, because when permission is missing the dial happens later in
        // onRequestPermissionsResult.
        phoneNumber = mobileNumber
        if (Permissions.checkPhoneCallPermission(this))
            UtilsLatest.callPhoneNumber(this, phoneNumber)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The empty check covers an interrupted request, for which Android returns no results.
        if (requestCode == Permissions.PHONE_CALL_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            UtilsLatest.callPhoneNumber(this, phoneNumber)
    }
}
