/*
 * Displays the text of a received notification and asks whether to open it. show stores the link
 * and the message, and Yes then hands the stored link to the optional listener and closes, while
 * No only closes. The link field keeps its last value, so a reused dialog reports whatever the
 * most recent show call supplied.
 */
package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.utils.Constants

class NotificationRecievedDialog(mContext: Context, mListener: NotificationRecievedDialogCommunicator?) :
    Dialog(mContext, R.style.CustomDialog) {

    var mContext: Context? = mContext
    var mListener: NotificationRecievedDialogCommunicator? = mListener

    var message_tv: TextView? = null
    var yes_cv: CardView? = null
    var no_cv: CardView? = null

    /**
     * This is read when Yes is clicked, not at show time, and each show call replaces it.
     */
    var notificationLink: String? = Constants.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_notification_recieved)

        message_tv = findViewById(R.id.notification_message_tv)
        yes_cv = findViewById(R.id.yes_cv)
        no_cv = findViewById(R.id.no_cv)

        yes_cv?.setOnClickListener {
            // The listener is optional; when none was given, Yes simply closes the dialog.
            mListener?.onViewRecievedNotification(notificationLink!!)
            dismiss()
        }

        no_cv?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The link is stored before super.show(), so it is in place before either button can be
     * clicked. The message is set after it, once onCreate has found its view.
     */
    fun show(message: String, notificationLink: String) {
        this.notificationLink = notificationLink
        super.show()
        // The ?. skips the assignment if onCreate has not yet bound the view.
        message_tv?.text = message
    }

    interface NotificationRecievedDialogCommunicator {
        fun onViewRecievedNotification(notificationLink: String?)
    }
}
