/*
 * Lets the user pick a recipient from a supplied list, write a message, and pass both to a
 * communicator. show opens the dialog first, so onCreate has already bound the spinner, and only
 * then fills the spinner with the given users. OK checks the message text and marks the field with
 * an error if the check fails; otherwise it closes the dialog and reports the message. Cancel only
 * closes.
 */
package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.EditText
import android.widget.Spinner
import androidx.cardview.widget.CardView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.DriverBusAssistantSpinnerAdapter
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.validations.Validations

class NotificationDialog(context: Context, notificationDialogCommunicator: NotificationDialogCommunicator) : Dialog(context, R.style.CustomDialog){

    var mContext: Context? = context
    var messageContent_et: EditText? = null
    var driverLists_sp: Spinner? = null
    var ok_cv: CardView? = null
    var cancel_cv: CardView? = null

    var notificationDialogCommunicator: NotificationDialogCommunicator? = notificationDialogCommunicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_notification_user)

        messageContent_et = findViewById(R.id.message_content_et);
        driverLists_sp = findViewById(R.id.driver_list_sp);
        ok_cv = findViewById(R.id.ok_cv);
        cancel_cv = findViewById(R.id.cancel_cv);

        ok_cv!!.setOnClickListener {
            // The cast expects the selected item to be a UserList, as supplied by the adapter set
            // in setUserListsAdapter.
            val receiverUser = driverLists_sp!!.selectedItem as UserList
            val message = messageContent_et!!.text.toString()

            if(!Validations.isMessageValid(message)){
                messageContent_et?.setError(mContext?.resources?.getString(R.string.please_enter_message_txt))
            }else{
                // The dialog is dismissed before the callback, so the listener runs while the
                // dialog is already closing.
                dismiss()
                notificationDialogCommunicator?.onNewNotification(receiverUser, message)
            }
        }

        cancel_cv!!.setOnClickListener {
            dismiss()
        }
    }

    fun show(userLists: List<UserList>) {
        // This must run before the adapter is set, because the first show runs onCreate, which
        // finds the spinner; before that, the null check in setUserListsAdapter would skip setting
        // the adapter.
        super.show()
        setUserListsAdapter(userLists)
    }

    private fun setUserListsAdapter(userLists: List<UserList>){
        if (driverLists_sp != null) {
            driverLists_sp!!.adapter = DriverBusAssistantSpinnerAdapter(mContext!!, userLists);
        }
    }

    interface NotificationDialogCommunicator {
        fun onNewNotification(userList: UserList?, messageContent: String)
    }
}
