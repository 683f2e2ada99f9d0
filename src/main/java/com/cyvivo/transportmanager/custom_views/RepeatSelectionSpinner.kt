package com.cyvivo.transportmanager.custom_views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that also reports a pick of the item already selected, which a plain Spinner drops, so
 * the vehicle pickers can add the first listed vehicle, or one again after its chip was removed.
 */
class RepeatSelectionSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {

    override fun setSelection(position: Int) {
        val same = position == selectedItemPosition
        super.setSelection(position)
        if (same) onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}
