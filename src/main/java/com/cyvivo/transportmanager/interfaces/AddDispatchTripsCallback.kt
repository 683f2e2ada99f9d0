package com.cyvivo.transportmanager.interfaces

import com.cyvivo.transportmanager.models.OrderList

/**
 * Host of the add-dispatch-trip steps: the orders picked on the first step, and the end of the
 * second.
 */
interface AddDispatchTripsCallback {
    fun onAddOrderDetailsSuccess(selectedOrderList: ArrayList<OrderList>)
    fun onAddDispatchTripSuccess()
}
