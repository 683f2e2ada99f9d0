package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * An order row. The list is built on the client; isSelected is client-only and kept out of the
 * constructor, so data-class equality ignores it.
 */
data class OrderList(
        var order_id: String? = null,
        var order_number: String? = null,
        var customer_name: String? = null,
        var order_date: String? = null,
        var order_time: String? = null,
        var collection_point: String? = null,
        var delivery_point: String? = null,
        var order_quantity: String? = null,
        var order_amount: String? = null
) : Serializable {
    var isSelected: Boolean = false
}
