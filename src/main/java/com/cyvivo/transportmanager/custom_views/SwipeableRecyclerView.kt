package com.cyvivo.transportmanager.custom_views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose rows can be swiped left or right. The layouts declare no layout manager,
 * so a vertical LinearLayoutManager is set here; setListener turns swiping on.
 */
class SwipeableRecyclerView : RecyclerView {

    private var mItemTouchHelper: ItemTouchHelper? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * Swipes are reported to the listener with the row's adapter position. Only the first call
     * attaches the touch helper; later calls are ignored.
     */
    fun setListener(listener: SwipeLeftRightCallback.OnSwipeListener) {
        if (mItemTouchHelper != null) return
        mItemTouchHelper = ItemTouchHelper(SwipeLeftRightCallback(listener))
        mItemTouchHelper!!.attachToRecyclerView(this)
    }
}
