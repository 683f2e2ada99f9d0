/*
 * Fills a RecyclerView with ten order entries and passes the orders the user picks back to the
 * hosting activity. The activity becomes the callback in onAttach and the context in onCreate,
 * both before onViewCreated finds the list view and sets its adapter.
 */
package com.cyvivo.transportmanager.fragments.add_order_details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.OrderListAdapter
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.interfaces.AddDispatchTripsCallback
import com.cyvivo.transportmanager.models.OrderList
import java.util.ArrayList

class AddOrderDetails : BaseFragment(), OrderListAdapter.OrderListAdapterCommunicator {

    var mContext: Context? = null
    var ordersList_rv: RecyclerView? = null
    var mListener: AddDispatchTripsCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host activity must implement AddDispatchTripsCallback, or this cast throws
        // ClassCastException when the fragment attaches.
        mListener = activity as AddDispatchTripsCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_order_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before setOrderListAdapter, because the safe call there skips the
        // adapter if the RecyclerView has not been found yet.
        initView(view)
        initListener()
        setOrderListAdapter()
    }

    override fun initView(view: View?) {
        ordersList_rv = view?.findViewById(R.id.order_list_rv)
    }

    fun setOrderListAdapter() {
        val list = ArrayList<OrderList>()

        // The loop runs for i from 1 to 10. For i = 3 the entry gets order_id "3", customer_name
        // "Customer3", order_quantity "3" and order_amount "₹ 1003".
        for (i in 1 until 11) {
            val orderListModel = OrderList()
            orderListModel.order_id = i.toString()
            orderListModel.order_number = "MP210726GSEK1038"
            orderListModel.customer_name = "Customer$i"
            orderListModel.order_date = "2021-10-19"
            orderListModel.order_time = "08:30:00"
            orderListModel.collection_point = "838 Broadway, New York, NY 10003, USA"
            orderListModel.delivery_point = "70 Washington Square South, New York, NY 10012, United States"
            orderListModel.order_quantity = i.toString()
            orderListModel.order_amount = "₹ 100$i"
            list.add(orderListModel)
        }

        // The fragment is passed as the communicator so that the adapter can call
        // setSelectedOrders.
        ordersList_rv?.adapter = OrderListAdapter(mContext!!, list, this)
    }

    override fun initListener() {}

    /**
     * The adapter calls this with the selected orders, which are forwarded to the host only if a
     * listener was set.
     */
    override fun setSelectedOrders(selectedOrderList: java.util.ArrayList<OrderList>) {
        if (mListener != null) {
            mListener!!.onAddOrderDetailsSuccess(selectedOrderList)
        }
    }
}
