/*
 * Shows the trip dashboard: four trip counts, a list of upcoming trips and a list of ongoing
 * trips, plus two cards that open the scheduled and dispatch trip screens. When the view is
 * created, it binds the views, attaches the card click listeners, builds the progress dialog and
 * presenter, then asks the presenter for the counts. The presenter answers through the TripsView
 * methods below. Those calls switch each list between its content and its error label, fill the
 * counts and show or hide progress. mContext is shared by every method and is set in onCreate from
 * the hosting activity.
 */
package com.cyvivo.transportmanager.fragments.trips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.dispatch_trip.DispatchTrips
import com.cyvivo.transportmanager.activities.scheduled_trip.ScheduledTrips
import com.cyvivo.transportmanager.adapters.OngoingTripsAdapter
import com.cyvivo.transportmanager.adapters.UpcomingTripsAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.models.OngoingTripsList
import com.cyvivo.transportmanager.models.UpcomingTripsList
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Utils

class Trips : BaseFragment(), TripsView, View.OnClickListener,
    UpcomingTripsAdapter.UpcomingTripsAdapterCommunicator,
    OngoingTripsAdapter.OngoingTripsAdapterCommunicator {

    /**
     * Created in onViewCreated, so it stays null until the view exists.
     */
    var mPresenter: TripsPresenter? = null
    var mDialog: TransparentProgressDialog? = null
    var mContext: Context? = null

    var scheduledTrips_cv: CardView? = null
    var dispatchTrips_cv: CardView? = null

    var upcomingTripsCount_tv: TextView? = null
    var ongoingTripsCount_tv: TextView? = null
    var scheduledTripsCount_tv: TextView? = null
    var dispatchTripsCount_tv: TextView? = null

    var upcomingTripsError_tv: TextView? = null
    var ongoingTripsError_tv: TextView? = null

    var upcomingTrips_rv: RecyclerView? = null
    var ongoingTrips_rv: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so mContext is set before the dialog, presenter and
        // layout manager dereference it with !!.
        mContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initListener depends on the cards found by initView, so this order must hold; a card
        // that is not found gets no listener, because of the ?. calls.
        initView(view)
        initListener()

        // The dialog must exist before the API call, because the presenter calls showProgress
        // before it starts the request.
        mDialog = TransparentProgressDialog(mContext!!)
        mPresenter = TripsPresenter(this, TripsInteractor())

        // Starts the only load the screen makes; results arrive later through setTripsCount and
        // the list and error setters.
        mPresenter!!.callTripsCountApi(mContext!!)
    }

    override fun initView(view: View?) {
        this.scheduledTrips_cv = view?.findViewById(R.id.scheduled_trip_cv)
        this.dispatchTrips_cv = view?.findViewById(R.id.dispatch_trip_cv)

        this.upcomingTripsCount_tv = view?.findViewById(R.id.upcoming_trips_count_tv)
        this.ongoingTripsCount_tv = view?.findViewById(R.id.ongoing_trips_count_tv)
        this.scheduledTripsCount_tv = view?.findViewById(R.id.scheduled_trip_count_tv)
        this.dispatchTripsCount_tv = view?.findViewById(R.id.dispatch_trip_count_tv)

        this.upcomingTripsError_tv = view?.findViewById(R.id.upcoming_trips_error_tv)
        this.ongoingTripsError_tv = view?.findViewById(R.id.ongoing_trips_error_tv)

        this.upcomingTrips_rv = view?.findViewById(R.id.upcoming_trips_rv)
        // A horizontal layout manager makes the upcoming trip cards scroll sideways.
        this.upcomingTrips_rv?.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.HORIZONTAL, false)

        this.ongoingTrips_rv = view?.findViewById(R.id.ongoing_trips_rv)
    }

    override fun initListener() {
        this.scheduledTrips_cv?.setOnClickListener(this)
        this.dispatchTrips_cv?.setOnClickListener(this)
    }

    override fun showProgress() {
        // The dialog is shown only when it is not already visible, so repeated calls do not show
        // it twice.
        if (!mDialog?.isShowing!!)
            mDialog?.show()
    }

    override fun hideProgress() {
        // hide keeps the same dialog instance, so showProgress can show it again on a later load.
        if (mDialog?.isShowing!!)
            mDialog?.hide()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext!!, message)
    }

    override fun setTripsCount(
        scheduledTripsCount: String?,
        dispatchTripsCount: String?,
        upcomingTripsCount: String?,
        ongoingTripsCount: String?
    ) {
        // The counts arrive as ready-made strings and are written unchanged; a null value leaves
        // the label empty.
        this.scheduledTripsCount_tv?.text = scheduledTripsCount
        this.dispatchTripsCount_tv?.text = dispatchTripsCount
        this.upcomingTripsCount_tv?.text = upcomingTripsCount
        this.ongoingTripsCount_tv?.text = ongoingTripsCount
    }

    /**
     * Each call builds a new adapter over the given list and hides the error label, so the list
     * replaces any earlier error state.
     */
    override fun setUpcomingTripsList(upcomingTripsLists: ArrayList<UpcomingTripsList>) {
        this.upcomingTripsError_tv?.visibility = View.GONE
        this.upcomingTrips_rv?.visibility = View.VISIBLE
        this.upcomingTrips_rv?.adapter =
            UpcomingTripsAdapter(mContext!!, upcomingTripsLists, this)
    }

    override fun setOngoingTripsList(ongoingTripsList: ArrayList<OngoingTripsList>) {
        this.ongoingTripsError_tv?.visibility = View.GONE
        this.ongoingTrips_rv?.visibility = View.VISIBLE
        this.ongoingTrips_rv?.adapter =
            OngoingTripsAdapter(mContext!!, ongoingTripsList, this)
    }

    /**
     * Called when the list is null or empty; the error label takes the list's place.
     */
    override fun setUpcomingTripsListError() {
        this.upcomingTripsError_tv?.visibility = View.VISIBLE
        this.upcomingTrips_rv?.visibility = View.GONE
    }

    override fun setOngoingTripsListError() {
        this.ongoingTripsError_tv?.visibility = View.VISIBLE
        this.ongoingTrips_rv?.visibility = View.GONE
    }

    /**
     * Both cards share this listener, so the click is routed by view id.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.scheduled_trip_cv -> {
                startActivity(Intent(mContext, ScheduledTrips::class.java))
            }
            R.id.dispatch_trip_cv -> {
                // The dispatch card opens its screen only when the dispatch addon flag is set;
                // otherwise a message is shown and nothing opens.
                if (CommonInfo.isShowDispatchTrips(mContext!!))
                    startActivity(Intent(mContext, DispatchTrips::class.java))
                else
                    Utils.setErrorMessage(mContext!!,
                        "Please activate dispatch trip addons to continue")
            }
        }
    }
}
