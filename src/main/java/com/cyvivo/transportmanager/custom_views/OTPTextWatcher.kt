package com.cyvivo.transportmanager.custom_views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Moves focus along a row of one-digit boxes: to the next box once a digit is typed, and back to
 * the previous box when the digit is deleted. A null neighbour marks an end of the row.
 */
class OTPTextWatcher(private val mPrevious: EditText?, private val mNext: EditText?) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        if (editable.isNotEmpty()) {
            mNext?.requestFocus()
        } else {
            mPrevious?.requestFocus()
        }
    }
}
