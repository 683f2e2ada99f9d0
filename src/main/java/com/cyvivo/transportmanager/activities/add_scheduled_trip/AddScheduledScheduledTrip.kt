/*
 * Switches add_trip_fl between two fragments and routes the shared Next button to whichever step
 * is showing. Next calls the current fragment's save method. The activity then waits for
 * onAddTripDetailsSuccess, which hands the saved trip to the pick-up step, or for
 * onAddPickUpPointsSuccess, which closes the screen.
 */
package com.cyvivo.transportmanager.activities.add_scheduled_trip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.fragments.add_pickup_points.AddPickUpPoints
import com.cyvivo.transportmanager.fragments.add_trip_details.AddTripDetails
import com.cyvivo.transportmanager.interfaces.AddScheduledTripsCallback
import com.cyvivo.transportmanager.models.AddTripDetailsResponse
import com.cyvivo.transportmanager.utils.Constants

/**
 * Two-step trip creation in add_trip_fl: the trip's details, saved by Next, then its pick-up
 * points, saved by Finish, which closes the screen. The trip exists once its details are saved, so
 * back and cancel close the screen on either step.
 */
class AddScheduledScheduledTrip : BaseActivity(), View.OnClickListener, AddScheduledTripsCallback {

    var mContext: Context? = null
    var navBack_iv: ImageView? = null
    var cancel_rl: RelativeLayout? = null
    var next_rl: RelativeLayout? = null
    var next_tv: TextView? = null
    var addTripDetails: AddTripDetails? = null
    var addPickUpPoints: AddPickUpPoints? = null
    /**
     * False while the details step shows; it is set once the pick-up step replaces it and is never
     * reset.
     */
    var isAddPickUpPoints = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_scheduled_trip)

        initView()
        initListener()

        // Both steps are created once here, so the pick-up fragment set up in
        // onAddTripDetailsSuccess is the same instance that Next later calls.
        addTripDetails = AddTripDetails()
        addPickUpPoints = AddPickUpPoints()
        replaceFragment(addTripDetails!!)
    }

    override fun initView() {
        mContext = this
        next_tv = findViewById(R.id.next_tv)
        navBack_iv = findViewById(R.id.img_back)
        cancel_rl = findViewById(R.id.cancel_rl)
        next_rl = findViewById(R.id.next_rl)
    }

    override fun initListener() {
        navBack_iv?.setOnClickListener(this)
        cancel_rl?.setOnClickListener(this)
        next_rl?.setOnClickListener(this)
    }

    fun replaceFragment(fragment: Fragment) {
        // replace drops the current fragment without a back stack entry, and commit runs the
        // change later, not before this method returns.
        supportFragmentManager.beginTransaction().replace(R.id.add_trip_fl, fragment).commit()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back, R.id.cancel_rl -> finish()

            // Next asks the current step to save; the step's success moves on.
            R.id.next_rl -> if (isAddPickUpPoints) addPickUpPoints?.addPickUpPoints() else addTripDetails?.addTripDetails()
        }
    }

    override fun onAddTripDetailsSuccess(tripData: AddTripDetailsResponse) {
        val bundle = Bundle()
        // The saved trip goes in under Constants.TRIP_DETAILS as a Serializable. The arguments are
        // set before the replace, so AddPickUpPoints can read them once shown.
        bundle.putSerializable(Constants.TRIP_DETAILS, tripData)
        addPickUpPoints?.arguments = bundle
        replaceFragment(addPickUpPoints!!)
        next_tv?.text = mContext!!.resources.getString(R.string.finish_txt)
        // Flipped after the replace, so the next Next click goes to addPickUpPoints.
        isAddPickUpPoints = true
    }

    override fun onAddPickUpPointsSuccess() {
        finish()
    }
}
