package com.cyvivo.transportmanager.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cyvivo.transportmanager.utils.UtilsLatest
import java.util.Calendar
import java.util.Locale

/**
 * Date picker opened at the given start date (yyyy-MM-dd or dd-MM-yyyy, otherwise today). The
 * chosen date is written into target in the display format dd-MM-yyyy.
 * The defaults give the no-argument constructor the framework needs when it re-creates the
 * fragment; a re-created picker has no target and writes nowhere.
 */
class DatePickDialog(startDateYYYYMMDD: String = "", target: TextView? = null) : DialogFragment(),
    DatePickerDialog.OnDateSetListener {

    private val mStartDate: String = startDateYYYYMMDD
    private var mTarget: TextView? = target

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        // getDateYYYYMMDD turns a display date into yyyy-MM-dd and leaves a server date as it is.
        UtilsLatest.parse(UtilsLatest.getDateYYYYMMDD(mStartDate), UtilsLatest.SERVER_DATE)?.let { calendar.time = it }
        return DatePickerDialog(
            requireContext(),
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // month is zero-based.
        val serverDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth)
        mTarget?.text = UtilsLatest.getDateDDMMYYYY(serverDate)
    }
}
