/*
 * Shows the second step of a dispatch trip. onAttach keeps the host activity both as the context
 * and as the trip callback. onViewCreated runs initView, which fills the order count, builds the
 * person list and sets the spinner adapter, before initListener wires the spinner. Each spinner
 * selection swaps the recycler's adapter for one holding only the chosen person. That adapter
 * calls back onDeliveyPersonSelected, which reopens the spinner. addDeliveryPersonDetails only
 * reports success to the host.
 */
package com.cyvivo.transportmanager.fragments.add_delivery_person_details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.DeliveryPersonListAdapter
import com.cyvivo.transportmanager.adapters.DeliveryPersonSpinnerAdapter
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.interfaces.AddDispatchTripsCallback
import com.cyvivo.transportmanager.models.DeliveryPersonList
import com.cyvivo.transportmanager.utils.Constants

/**
 * Second step of a dispatch trip: the number of orders picked on the first step, and a fixed list
 * of five delivery persons (there is no endpoint for them) to pick one from. The spinner picks the
 * person and the card below shows the chosen one; tapping the card opens the spinner again.
 */
class AddDeliveryPersonDetails : BaseFragment(), DeliveryPersonListAdapter.DeliveryPersonListAdapterCommunicator {

    var mContext: Context? = null
    var selectedOrders_tv: TextView? = null
    var deliveryPerson_sp: Spinner? = null
    var deliveryPerson_rv: RecyclerView? = null
    var mListener: AddDispatchTripsCallback? = null
    val deliveryPersonList = ArrayList<DeliveryPersonList>()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = activity
        // The cast throws if the host activity does not implement AddDispatchTripsCallback.
        mListener = activity as AddDispatchTripsCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_delivery_person_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
    }

    override fun initView(view: View?) {
        selectedOrders_tv = view?.findViewById(R.id.selected_orders_tv)
        deliveryPerson_sp = view?.findViewById(R.id.delivery_person_sp)
        deliveryPerson_rv = view?.findViewById(R.id.delivery_person_rv)
        // A missing argument shows "0 Orders".
        val orders = arguments?.getSerializable(Constants.SELECTED_ORDER_LIST) as ArrayList<*>?
        selectedOrders_tv?.text = "${orders?.size ?: 0} Orders"
        // The list is cleared so a re-created view does not add the five entries again.
        deliveryPersonList.clear()
        // This gives ids 1 to 5; even ids get "F", odd ids get "M".
        for (i in 1 until 6) {
            val deliveryPerson = DeliveryPersonList()
            deliveryPerson.id = i.toString()
            deliveryPerson.delivery_person_name = "Delivery person$i"
            deliveryPerson.delivery_person_mobile = "700900000$i"
            deliveryPerson.delivery_person_gender = if (i % 2 == 0) "F" else "M"
            deliveryPerson.last_active_time = "08:3$i:00"
            deliveryPerson.last_known_location = "838 Broadway, New York, NY 10003, USA"
            deliveryPersonList.add(deliveryPerson)
        }
        deliveryPerson_sp?.adapter = DeliveryPersonSpinnerAdapter(mContext!!, deliveryPersonList)
    }

    override fun initListener() {
        deliveryPerson_sp?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A new single-item adapter is built on each selection, so the card shows only the
                // chosen person. The Spinner normally reports position 0 once it is first laid
                // out, so the card is filled from the start.
                deliveryPerson_rv?.adapter = DeliveryPersonListAdapter(mContext!!,
                    arrayListOf(deliveryPersonList[position]), this@AddDeliveryPersonDetails)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onDeliveyPersonSelected() {
        // This opens the spinner's dropdown again so another person can be picked.
        deliveryPerson_sp?.performClick()
    }

    /** Finish ends the flow; there is no endpoint to create the trip with. */
    fun addDeliveryPersonDetails() {
        mListener?.onAddDispatchTripSuccess()
    }
}
