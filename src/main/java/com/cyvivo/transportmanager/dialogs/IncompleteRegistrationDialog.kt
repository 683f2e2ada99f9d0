/*
 * Shows a modal notice that registration is incomplete, with one button that calls the listener's
 * openProfile and then dismisses. Touching outside does not close it, and the back key is
 * forwarded to the listener instead of closing the dialog, so the listener decides what happens
 * then.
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

class IncompleteRegistrationDialog(context: Context, var mListener: IncompleteRegistrationDialogListener?) : Dialog(context) {

    var completeReg_cv: CardView?=null
    var mContext: Context? = context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_incomplete_registration)
        setCanceledOnTouchOutside(false)
        completeReg_cv=findViewById(R.id.complete_reg_cv)

        completeReg_cv!!.setOnClickListener {
            mListener?.openProfile()
            dismiss()
        }
    }

    /**
     * super is not called, so back never dismisses by itself; with a null listener the key does
     * nothing.
     */
    override fun onBackPressed() {
        mListener?.onBackPressDialog()
    }

    interface IncompleteRegistrationDialogListener {
        fun openProfile()
        fun onBackPressDialog()
    }
}
