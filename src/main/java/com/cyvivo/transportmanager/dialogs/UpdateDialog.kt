package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.cardview.widget.CardView
import com.cyvivo.transportmanager.R

/**
 * Offers the newer store version found at launch: Update or Later. Back and outside taps do not
 * close it, so the splash always hears one of the two answers.
 */
class UpdateDialog(val mContext: Context, val mCommunicator: UpdateDialogCommunicator) :
    Dialog(mContext, R.style.CustomDialog) {
    var update_cv: CardView? = null
    var cancel_cv: CardView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_update)
        setCancelable(false)

        update_cv = findViewById(R.id.update_cv)
        cancel_cv = findViewById(R.id.cancel_cv)

        update_cv?.setOnClickListener {
            dismiss()
            mCommunicator.onUpdate()
        }

        cancel_cv?.setOnClickListener {
            dismiss()
            mCommunicator.onUpdateCancel()
        }
    }

    interface UpdateDialogCommunicator {
        fun onUpdate()
        fun onUpdateCancel()
    }
}
