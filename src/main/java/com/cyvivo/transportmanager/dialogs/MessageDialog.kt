/*
 * Collects a recipient, a subject and a message body, and hands them to a communicator. The caller
 * passes every user and the role names to show, and the role spinner then drives the user spinner,
 * refilling it with only the users whose role string equals the chosen role. OK checks the subject
 * first and then the message, and marks at most one field with an error per click. Only when both
 * pass does it close the dialog and report the message, while Cancel just closes.
 */
package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import androidx.cardview.widget.CardView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.UserListingSpinnerAdapter
import com.cyvivo.transportmanager.adapters.UserRoleSpinnerAdapter
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.validations.Validations
import java.util.ArrayList

class MessageDialog(context: Context, messageDialogCommunicator: MessageDialogCommunicator) : Dialog(context, R.style.CustomDialog){

    var mContext: Context? = context
    var subject_et: EditText? = null
    var messageContent_et: EditText? = null
    var userRoles_sp: Spinner? = null
    var userLists_sp: Spinner? = null
    var ok_cv: CardView? = null
    var cancel_cv: CardView? = null
    /**
     * Full user list from the last show call; getFilteredUserList reads it each time a role is
     * selected.
     */
    var userLists: List<UserList>? = null
    /**
     * Role names in spinner order; the role spinner's position indexes into this list, so the two
     * must stay in step.
     */
    var userRolesList: List<String>? = null
    var messageDialogCommunicator: MessageDialogCommunicator? = messageDialogCommunicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_chat_user)

        subject_et = findViewById(R.id.subject_et);
        messageContent_et = findViewById(R.id.message_content_et);
        userRoles_sp = findViewById(R.id.user_roles_sp);
        userLists_sp = findViewById(R.id.user_list_sp);
        ok_cv = findViewById(R.id.ok_cv);
        cancel_cv = findViewById(R.id.cancel_cv);

        // Picking a role refills the user spinner with users of that role
        userRoles_sp!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, v: View?, position: Int, id: Long) {
                val userRole = userRolesList!![position]
                setUserListsAdapter(getFilteredUserList(userRole))
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        ok_cv!!.setOnClickListener {
            // With no user to pick (no role listed, or none of the chosen role), OK does nothing.
            val receiverUser = userLists_sp!!.selectedItem as? UserList ?: return@setOnClickListener
            val subject = subject_et!!.text.toString()
            val message = messageContent_et!!.text.toString()

            // Checks stop at the first failing field, so when the subject and the message are both
            // invalid, only the subject gets an error on this click.
            if(!Validations.isSubjectValid(subject)){
                subject_et?.setError(mContext?.resources?.getString(R.string.please_enter_subject_txt))
            }else if(!Validations.isMessageValid(message)){
                messageContent_et?.setError(mContext?.resources?.getString(R.string.please_enter_message_txt))
            }else{
                // The dialog is dismissed before the callback, so the caller receives the data
                // after the dialog has begun closing.
                dismiss()
                messageDialogCommunicator?.onNewMessage(receiverUser, subject, message)
            }
        }

        cancel_cv!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * super.show() runs first because the first show triggers onCreate, which binds the spinners.
     * Adapters set before that would be skipped by the null checks. Both lists are stored before
     * the adapters so selection events can read them. The first role, if any, is the initial one.
     */
    fun show(userLists: List<UserList>, userRoleList: List<String>) {
        super.show()
        userRolesList = userRoleList
        this.userLists = userLists
        setUserRolesAdapter(userRoleList)
        userRoleList.firstOrNull()?.let { setUserListsAdapter(getFilteredUserList(it)) }
    }

    private fun setUserRolesAdapter(userRoles: List<String>){
        if (userRoles_sp != null) {
            userRoles_sp!!.adapter = UserRoleSpinnerAdapter(mContext!!, userRoles);
        }
    }

    private fun setUserListsAdapter(userLists: List<UserList>){
        if (userLists_sp != null) {
            userLists_sp!!.adapter = UserListingSpinnerAdapter(mContext!!, userLists);
        }
    }

    /**
     * Builds a new list on every call and keeps the input order; it returns an empty list when no
     * users are stored or none match. For example, users with roles driver, assistant, driver and
     * the chosen role driver give back the first and third users.
     */
    private fun getFilteredUserList(userRole: String): List<UserList> {
        val filteredUserList = ArrayList<UserList>()

        if (userLists != null && !userLists!!.isEmpty()) {
            for (user in userLists!!) {
                // The match is exact and case-sensitive.
                if (user.user_role.equals(userRole)) {
                    filteredUserList.add(user)
                }
            }
        }

        return filteredUserList
    }

    interface MessageDialogCommunicator {
        fun onNewMessage(userList: UserList, subject: String, messageContent: String)
    }
}
