/*
 * Runs a two-step trip edit screen: a trip details fragment first, then a pick-up points fragment,
 * both placed in add_trip_fl. The trip from the launching intent goes to the details fragment;
 * once that step reports success through EditTripsCallback, the update response becomes the
 * pick-up fragment's arguments. The isEditPickUpPoints flag, the button labels and the fragment
 * back stack change together, so the next and cancel buttons and back navigation act on the
 * current step.
 */
package com.cyvivo.transportmanager.activities.edit_trip

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.fragments.edit_pickup_points.EditPickUpPoints
import com.cyvivo.transportmanager.fragments.edit_trip_details.EditTripDetails
import com.cyvivo.transportmanager.interfaces.EditTripsCallback
import com.cyvivo.transportmanager.models.UpdateTripDetailsResponse
import com.cyvivo.transportmanager.models.ViewTripResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class EditTrip : BaseActivity(), View.OnClickListener, EditTripsCallback {

    var mContext: Context? = null
    var navBack_iv: ImageView? = null
    var cancel_rl: RelativeLayout? = null
    var next_rl: RelativeLayout? = null
    var next_tv: TextView? = null
    var cancel_tv: TextView? = null
    var tripDetails: ViewTripResponse? = null
    var editTripDetails: EditTripDetails? = null
    var editPickUpPoints: EditPickUpPoints? = null
    /**
     * True only while the pick-up points step is shown; it decides what next and cancel do.
     */
    var isEditPickUpPoints = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_trip)

        initView()
        initListener()

        tripDetails = getViewTripDetails()
        Utils.showObject(tripDetails?.bus_stops)
        editTripDetails = EditTripDetails()
        editPickUpPoints = EditPickUpPoints()
        // A recreated screen drops its restored steps and starts again from trip details, where
        // the flag and the labels start.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        setTripDetails()
    }

    override fun initView() {
        mContext = this
        next_tv = findViewById(R.id.next_tv)
        cancel_tv = findViewById(R.id.cancel_tv)
        navBack_iv = findViewById(R.id.img_back)
        cancel_rl = findViewById(R.id.cancel_rl)
        next_rl = findViewById(R.id.next_rl)
    }

    override fun initListener() {
        navBack_iv?.setOnClickListener(this)
        cancel_rl?.setOnClickListener(this)
        next_rl?.setOnClickListener(this)
    }

    fun setTripDetails() {
        val bundle = Bundle()
        bundle.putSerializable(Constants.TRIP_DETAILS, tripDetails)
        editTripDetails?.arguments = bundle
        replaceFragment(editTripDetails)
    }

    fun replaceFragment(fragment: Fragment?) {
        try {
            // Skipping a fragment that is already visible avoids a second back stack entry for the
            // same step; every other replace adds one entry, which onBackPressed counts.
            if (fragment != null && !fragment.isVisible) {
                supportFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.add_trip_fl, fragment).commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            // On the pick-up step these return to trip details; on the first step they close the
            // screen.
            R.id.img_back, R.id.cancel_rl -> {
                if (isEditPickUpPoints)
                    onBackPressed()
                else
                    finish()
            }

            R.id.next_rl -> {
                Log.e("checking", "next btn called")
                // Next only asks the current fragment to save; moving on or finishing waits for
                // the EditTripsCallback methods below.
                if (isEditPickUpPoints) {
                    if (editPickUpPoints != null)
                        editPickUpPoints!!.updatePickUpPoints()
                } else {
                    if (editTripDetails != null)
                        editTripDetails!!.updateTripDetails()
                }
            }
        }
    }

    override fun onUpdateTripDetailsSuccess(updateTripDetailsResponse: UpdateTripDetailsResponse) {
        val bundle = Bundle()
        bundle.putSerializable(Constants.TRIP_DETAILS, updateTripDetailsResponse)
        // The update response, not the original trip, is passed to the pick-up step under the same
        // Constants.TRIP_DETAILS key.
        editPickUpPoints?.arguments = bundle
        replaceFragment(editPickUpPoints)
        next_tv?.text = mContext!!.resources.getString(R.string.finish_txt)
        cancel_tv?.text = mContext!!.resources.getString(R.string.back_txt)
        isEditPickUpPoints = true
    }

    override fun onEditPickUpPointsSuccess() {
        finish()
    }

    fun getViewTripDetails(): ViewTripResponse {
        // The launching intent must carry a ViewTripResponse under Constants.TRIP_DETAILS; a
        // missing extra makes this cast to a non-null type fail.
        return intent.getSerializableExtra(Constants.TRIP_DETAILS) as ViewTripResponse
    }

    override fun onBackPressed() {
        // The details step is one entry, so a count of 1 means it is the only step and the screen
        // closes; after moving to pick-up points the count is 2, and popping returns to details
        // with the labels and flag reset.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
            next_tv?.text = mContext!!.resources.getString(R.string.next_txt)
            cancel_tv?.text = mContext!!.resources.getString(R.string.cancel_txt)
            isEditPickUpPoints = false
        }
    }
}
