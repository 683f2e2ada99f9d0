package com.cyvivo.transportmanager.custom_views

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemTouchHelper callback that allows swiping a row left or right (no drag and drop) and reports
 * the swiped row's adapter position to the listener.
 */
class SwipeLeftRightCallback(private val mListener: OnSwipeListener) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        mListener.onSwipe(viewHolder.adapterPosition)
    }

    interface OnSwipeListener {
        fun onSwipe(position: Int)
    }
}
