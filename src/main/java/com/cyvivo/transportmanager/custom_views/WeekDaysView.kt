package com.cyvivo.transportmanager.custom_views

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.WeekDays
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * The week days of a trip form (layout week_days): each day's check box says whether the trip runs
 * on it, and its name opens that day's times, once the trip's start and end times are chosen.
 */
class WeekDaysView(val mContext: Context, val mListener: OnWeekDaysListener) {

    private val dayViewIds = intArrayOf(R.id.sunday_tv, R.id.monday_tv, R.id.tuesday_tv, R.id.wednesday_tv,
        R.id.thursday_tv, R.id.friday_tv, R.id.saturday_tv)
    private val dayCheckIds = intArrayOf(R.id.sunday_cb, R.id.monday_cb, R.id.tuesday_cb, R.id.wednesday_cb,
        R.id.thursday_cb, R.id.friday_cb, R.id.saturday_cb)
    private val dayChecks = HashMap<String, CheckBox>()

    fun setWeekDayView(rootView: View, startTime_tv: TextView, endTime_tv: TextView) {
        for ((index, day) in UtilsLatest.WEEK_DAYS.withIndex()) {
            rootView.findViewById<TextView>(dayViewIds[index]).setOnClickListener {
                if (startTime_tv.text.isEmpty() || endTime_tv.text.isEmpty()) {
                    mListener.setErrorWeekDay(mContext.getString(R.string.please_select_trip_start_and_end_time_txt))
                } else {
                    mListener.onSelectedWeekDay(day)
                }
            }
            val dayCheck = rootView.findViewById<CheckBox>(dayCheckIds[index])
            // A checked day repeats, so an unchecked one is a weekend.
            dayCheck.setOnCheckedChangeListener { _, isChecked -> mListener.onSelectedWeekEnd(day, !isChecked) }
            dayChecks[day] = dayCheck
        }
    }

    fun setWeekDaysList(weekDaysList: HashMap<String, WeekDays>) {
        for ((day, weekDays) in weekDaysList) {
            dayChecks[day]?.isChecked = weekDays.trip_repeat_status == "1"
        }
    }

    interface OnWeekDaysListener {
        fun onSelectedWeekDay(weekDay: String)
        fun onSelectedWeekEnd(weekD: String, isWeekEnd: Boolean)
        fun setErrorWeekDay(errorMsg: String)
    }
}
