/*
 * Shows a two-button logout prompt in a custom-styled dialog with a transparent window background.
 * Confirming calls back into the communicator passed at construction and then closes, while
 * cancelling only closes, so the caller hears nothing in that case.
 */
package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.cardview.widget.CardView
import com.cyvivo.transportmanager.R

class LogoutDialog(val mContext: Context, val logoutDialogCommunicator: LogoutDialogCommunicator) :
    Dialog(mContext, R.style.CustomDialog) {
    var ok_cv: CardView? = null
    var cancel_cv: CardView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_logout)

        ok_cv = findViewById(R.id.ok_cv)
        cancel_cv = findViewById(R.id.cancel_cv)

        // The callback runs before dismiss, so the caller acts while the dialog is still on
        // screen.
        ok_cv?.setOnClickListener {
            logoutDialogCommunicator.onLogout()
            dismiss()
        }

        cancel_cv?.setOnClickListener {
            dismiss()
        }
    }

    interface LogoutDialogCommunicator {
        fun onLogout()
    }
}
