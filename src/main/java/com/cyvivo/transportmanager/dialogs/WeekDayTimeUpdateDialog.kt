package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.utils.UtilsLatest
import java.util.Locale

/**
 * Changes the start and end time of one week day of a trip. The times are shown and handed back
 * in the display format hh:mm a.
 */
class WeekDayTimeUpdateDialog(val mContext: Context, val mCommunicator: WeekDayTimeUpdateDialogCommunicator) :
    Dialog(mContext, R.style.CustomDialog) {
    var weekDay_tv: TextView? = null
    var startTime_tv: TextView? = null
    var endTime_tv: TextView? = null
    var weekDay = ""
    var startTime = ""
    var endTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_week_day_time)
        weekDay_tv = findViewById(R.id.week_day_tv)
        startTime_tv = findViewById(R.id.start_time_tv)
        endTime_tv = findViewById(R.id.end_time_tv)

        startTime_tv?.setOnClickListener { UtilsLatest.openTimePickerDailog(mContext, startTime_tv!!) }
        endTime_tv?.setOnClickListener { UtilsLatest.openTimePickerDailog(mContext, endTime_tv!!) }
        findViewById<CardView>(R.id.ok_cv).setOnClickListener {
            mCommunicator.onUpdateWeekDayTime(weekDay, startTime_tv?.text.toString(), endTime_tv?.text.toString())
            dismiss()
        }
        findViewById<CardView>(R.id.cancel_cv).setOnClickListener { dismiss() }
    }

    fun setTripStartEndTime(weekDay: String, startTime: String, endTime: String) {
        this.weekDay = weekDay
        this.startTime = startTime
        this.endTime = endTime
    }

    // The views exist once the dialog has been shown, so they are filled after show().
    fun showWeekDayDialog() {
        show()
        weekDay_tv?.text = weekDay.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        startTime_tv?.text = startTime
        endTime_tv?.text = endTime
    }

    interface WeekDayTimeUpdateDialogCommunicator {
        fun onUpdateWeekDayTime(weekDay: String, startTime: String, endTime: String)
    }
}
