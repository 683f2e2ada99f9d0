package com.cyvivo.transportmanager.dialogs

import android.widget.TextView
import android.widget.TimePicker

/**
 * The time picker of a trip's start or end time: besides writing the chosen time into its field,
 * it tells the listener, with the time type (Constants.START_TIME or END_TIME).
 */
class TripTimePickerDialog(startTime: String = "", private val target: TextView? = null, private val tripTimeType: String = "",
                           private val listener: TripTimeListener? = null) : TimePickDialog(startTime, target) {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        super.onTimeSet(view, hourOfDay, minute)
        listener?.onTripTime(target?.text.toString(), tripTimeType)
    }

    interface TripTimeListener {
        fun onTripTime(tripTime: String, tripTimeType: String)
    }
}
