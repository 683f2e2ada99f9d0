/*
 * Runs a two-step trip creation flow in one container: the order step, then the delivery person
 * step. The order fragment reports its selection through onAddOrderDetailsSuccess. Next hands that
 * list to the delivery fragment as a serializable argument, and on that step the same button
 * triggers its submit, ending in onAddDispatchTripSuccess, which closes the screen. The current
 * step is read from the delivery fragment's visibility, and the button labels are switched by hand
 * on each step change.
 */
package com.cyvivo.transportmanager.activities.add_dispatch_trip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.fragments.add_delivery_person_details.AddDeliveryPersonDetails
import com.cyvivo.transportmanager.fragments.add_order_details.AddOrderDetails
import com.cyvivo.transportmanager.interfaces.AddDispatchTripsCallback
import com.cyvivo.transportmanager.models.OrderList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class AddDispatchTrip : BaseActivity(), View.OnClickListener, AddDispatchTripsCallback {

    var mContext: Context? = null
    var navBack_iv: ImageView? = null
    var cancel_tv: TextView? = null
    var next_tv: TextView? = null
    var cancel_rl: RelativeLayout? = null
    var next_rl: RelativeLayout? = null

    var addOrderDetails: AddOrderDetails? = null

    var addDeliveryPersonDetails: AddDeliveryPersonDetails? = null
    /**
     * Holds the latest selection from the order step. It is null until the first report and is
     * kept when the user steps back, so returning to the order step does not clear it.
     */
    var selectedOrderList: ArrayList<OrderList>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_dispatch_trip)

        initView()
        initListener()

        // this is the first screen that is visisble on click on add trip
        addOrderDetails = AddOrderDetails()
        // Both fragments are built up front so that onClick can test the delivery step's
        // visibility and set its arguments before it is first shown.
        addDeliveryPersonDetails = AddDeliveryPersonDetails()
        // A recreated screen drops its restored steps and starts again from the order step.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceFragment(addOrderDetails)
    }

    override fun initView() {
        mContext = this@AddDispatchTrip
        navBack_iv = findViewById(R.id.img_back)
        cancel_tv = findViewById(R.id.cancel_tv)
        next_tv = findViewById(R.id.next_tv)
        cancel_rl = findViewById(R.id.cancel_rl)
        next_rl = findViewById(R.id.next_rl)
    }

    override fun initListener() {
        navBack_iv?.setOnClickListener(this)
        cancel_rl?.setOnClickListener(this)
        next_rl?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when {
            view?.id == R.id.img_back || view?.id == R.id.cancel_rl -> {
                // On the delivery step this pops back to the order step through onBackPressed, and
                // on the order step it closes the screen.
                if (addDeliveryPersonDetails?.isVisible!!) {
                    onBackPressed()
                } else
                    finish()
            }

            view?.id == R.id.next_rl -> {
                // On the second step this is Finish. Moving on from the first needs at least one
                // order reported through onAddOrderDetailsSuccess; a list that is empty or never
                // set shows an error.
                if (addDeliveryPersonDetails?.isVisible!!) {
                    addDeliveryPersonDetails?.addDeliveryPersonDetails()
                } else if (!selectedOrderList.isNullOrEmpty()) {
                    val bundle = Bundle()
                    bundle.putSerializable(Constants.SELECTED_ORDER_LIST, selectedOrderList)
                    // The arguments are replaced on each pass, so going back and changing the
                    // selection sends the new list.
                    addDeliveryPersonDetails?.arguments = bundle
                    replaceFragment(addDeliveryPersonDetails)
                    next_tv?.text = mContext?.resources!!.getString(R.string.finish_txt)
                    cancel_tv?.text = mContext?.resources!!.getString(R.string.back_txt)
                } else {
                    Utils.setErrorMessage(mContext!!, "Please select an order to create trip")
                }
            }
        }
    }

    fun replaceFragment(fragment: Fragment?) {
        try {
            // A fragment already on screen is skipped so that it gets no second back stack entry.
            // Each real replacement is pushed, so the count is 1 on the order step and 2 on the
            // delivery step.
            if (fragment != null && !fragment.isVisible) {
                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.add_trip_fl, fragment)
                    .commit()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Popping the last entry would leave the container empty, so when only the order step is
        // left the screen closes instead. From the delivery step, one pop leaves a count of 1 and
        // the labels return to Next and Cancel.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
            next_tv?.text = mContext?.resources!!.getString(R.string.next_txt)
            cancel_tv?.text = mContext?.resources!!.getString(R.string.cancel_txt)
        }
    }

    override fun onAddOrderDetailsSuccess(selectedOrderList: ArrayList<OrderList>) {
        this.selectedOrderList = selectedOrderList
    }

    override fun onAddDispatchTripSuccess() {
        finish()
    }
}
