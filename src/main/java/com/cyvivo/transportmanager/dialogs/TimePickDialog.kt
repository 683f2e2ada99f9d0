package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import com.cyvivo.transportmanager.utils.UtilsLatest
import java.util.Calendar
import java.util.Locale

/**
 * Time picker opened at the given start time (HH:mm:ss or hh:mm a, otherwise now). The chosen time
 * is written into target in the display format hh:mm a.
 * The defaults give the no-argument constructor the framework needs when it re-creates the
 * fragment; a re-created picker has no target and writes nowhere.
 */
open class TimePickDialog(startTime: String = "", target: TextView? = null) : DialogFragment(),
    TimePickerDialog.OnTimeSetListener {

    private val mStartTime: String = startTime
    private var mTarget: TextView? = target

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        // getTimeHMS turns hh:mm a (or HH:mm) into HH:mm:ss and leaves HH:mm:ss as it is.
        val time = UtilsLatest.parse(UtilsLatest.getTimeHMS(mStartTime), UtilsLatest.SERVER_TIME)
        if (time != null) {
            val start = Calendar.getInstance()
            start.time = time
            calendar.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY))
            calendar.set(Calendar.MINUTE, start.get(Calendar.MINUTE))
        }
        return TimePickerDialog(
            requireContext(),
            this,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        )
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val serverTime = String.format(Locale.ENGLISH, "%02d:%02d:00", hourOfDay, minute)
        mTarget?.text = UtilsLatest.getTimeHMA(serverTime)
    }
}
