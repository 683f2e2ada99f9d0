/*
 * Shows orders as selectable cards and keeps track of which ones the user has picked. Each bind
 * fills a card from mData and paints it selected or unselected from the order's isSelected flag. A
 * tap on the card flips that flag, adds the order to selectedOrderList or removes it, and repaints
 * the card. The adapter then passes that same list to the communicator, so the caller always gets
 * the current selection after every tap.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.OrderList
import com.cyvivo.transportmanager.utils.UtilsLatest

import java.util.ArrayList

class OrderListAdapter(
    val mContext: Context,
    val mData:ArrayList<OrderList>,
    val orderListAdapterCommunicator: OrderListAdapterCommunicator) : RecyclerView.Adapter<OrderListAdapter.ViewHolder>() {

    /**
     * Called after each tap with the adapter's own selectedOrderList instance, not a snapshot of
     * it.
     */
    interface OrderListAdapterCommunicator {
        fun setSelectedOrders(selectedOrderList:ArrayList<OrderList>)
    }

    /**
     * Finds every view when the holder is built. The fields are non-null, so the layout must
     * contain each of these ids.
     */
    class ViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {
        var orderNumber_tv:TextView = itemView.findViewById(R.id.order_number_tv)
        var customerName_tv:TextView = itemView.findViewById(R.id.customer_name_tv)
        var date_tv:TextView = itemView.findViewById(R.id.date_tv)
        var time_tv:TextView = itemView.findViewById(R.id.time_tv)
        var collectionPoint_tv:TextView = itemView.findViewById(R.id.collection_point_tv)
        var deliveryPoint_tv:TextView = itemView.findViewById(R.id.delivery_point_tv)
        var quantity_tv:TextView = itemView.findViewById(R.id.order_quantity_tv)
        var orderAmount_tv:TextView = itemView.findViewById(R.id.order_amount_tv)
        var orderSeperator_rl:RelativeLayout = itemView.findViewById(R.id.order_seperator_rl)
        var order_cv:CardView = itemView.findViewById(R.id.cv_main)
    }

    /**
     * Starts empty and only changes through card taps. An order that arrives in mData with
     * isSelected already true is drawn as selected but is not in this list. Its first tap clears
     * the flag, and only a second tap adds it.
     */
    val selectedOrderList = ArrayList<OrderList>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderList=mData[position]
        holder.orderNumber_tv.text=orderList.order_number
        holder.customerName_tv.text=orderList.customer_name
        holder.date_tv.text=UtilsLatest.getDateDDMMYYYY(orderList.order_date)
        holder.time_tv.text=UtilsLatest.getTimeHMA(orderList.order_time)
        holder.collectionPoint_tv.text=orderList.collection_point
        holder.deliveryPoint_tv.text=orderList.delivery_point
        // Compares against the exact string "1" for the singular. For example, "1" shows "1
        // Package" and "3" shows "3 Packages", but "01" would also show as plural.
        if (orderList.order_quantity=="1"){
            holder.quantity_tv.text="${orderList.order_quantity} Package"
        } else {
            holder.quantity_tv.text="${orderList.order_quantity} Packages"
        }
        holder.orderAmount_tv.text=orderList.order_amount
        // Both branches are needed because holders are reused: a card that last showed a selected
        // order must be reset to the unselected colours.
        if (orderList.isSelected){
            showSelected(holder)
        } else {
            showUnSelected(holder)
        }
        // Picks one of five theme colours for the separator by position. For example, position 12
        // gives 12 % 5 = 2, so it uses dash_theme3.
        when (position%5) {
            0 -> {
                holder.orderSeperator_rl.setBackgroundColor(mContext.resources.getColor(R.color.dash_theme1))
            }
            1 -> {
                holder.orderSeperator_rl.setBackgroundColor(mContext.resources.getColor(R.color.dash_theme2))
            }
            2 -> {
                holder.orderSeperator_rl.setBackgroundColor(mContext.resources.getColor(R.color.dash_theme3))
            }
            3 -> {
                holder.orderSeperator_rl.setBackgroundColor(mContext.resources.getColor(R.color.dash_theme4))
            }
            4 -> {
                holder.orderSeperator_rl.setBackgroundColor(mContext.resources.getColor(R.color.dash_theme5))
            }
        }
        // The listener holds on to this bind's orderList and holder, and the next bind of the
        // holder replaces it. The isSelected flag decides which way the tap toggles. The contains
        // checks stop the list from getting duplicates or from being asked to remove a missing
        // order. Both checks use OrderList equality.
        holder.order_cv.setOnClickListener {
            if (orderList.isSelected){
                showUnSelected(holder)
                if (selectedOrderList.contains(orderList)){
                    selectedOrderList.remove(orderList)
                }
                orderList.isSelected=false
            } else {
                showSelected(holder)
                if (!selectedOrderList.contains(orderList)){
                    selectedOrderList.add(orderList)
                }
                orderList.isSelected=true
            }
            orderListAdapterCommunicator.setSelectedOrders(selectedOrderList)
        }
    }

    /**
     * The row count always matches mData's current size.
     */
    override fun getItemCount(): Int {
        return  mData.size
    }

    /**
     * Shows the selected look: every text view in white on a colorPrimary card. showUnSelected
     * must reset each of these same views so that reused holders stay consistent.
     */
    fun showSelected(holder: ViewHolder){
        holder.orderNumber_tv.setTextColor(mContext.resources.getColor(R.color.white))
        holder.customerName_tv.setTextColor(mContext.resources.getColor(R.color.white))
        holder.date_tv.setTextColor(mContext.resources.getColor(R.color.white))
        holder.time_tv.setTextColor(mContext.resources.getColor(R.color.white))
        holder.collectionPoint_tv.setTextColor(mContext.resources.getColor(R.color.white))
        holder.deliveryPoint_tv.setTextColor(mContext.resources.getColor(R.color.white))
        holder.quantity_tv.setTextColor(mContext.resources.getColor(R.color.white))
        holder.orderAmount_tv.setTextColor(mContext.resources.getColor(R.color.white))
        holder.order_cv.setCardBackgroundColor(mContext.resources.getColor(R.color.colorPrimary))
    }

    /**
     * Undoes showSelected view by view, with black text on a white card.
     */
    fun showUnSelected(holder: ViewHolder){
        holder.orderNumber_tv.setTextColor(mContext.resources.getColor(R.color.black))
        holder.customerName_tv.setTextColor(mContext.resources.getColor(R.color.black))
        holder.date_tv.setTextColor(mContext.resources.getColor(R.color.black))
        holder.time_tv.setTextColor(mContext.resources.getColor(R.color.black))
        holder.collectionPoint_tv.setTextColor(mContext.resources.getColor(R.color.black))
        holder.deliveryPoint_tv.setTextColor(mContext.resources.getColor(R.color.black))
        holder.quantity_tv.setTextColor(mContext.resources.getColor(R.color.black))
        holder.orderAmount_tv.setTextColor(mContext.resources.getColor(R.color.black))
        holder.order_cv.setCardBackgroundColor(mContext.resources.getColor(R.color.white))
    }
}
