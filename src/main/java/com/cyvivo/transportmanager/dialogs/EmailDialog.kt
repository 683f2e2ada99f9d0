/*
 * Collects an email subject, a message body and a set of recipients, and passes them to an
 * EmailDialogCommunicator. The two-list show() copies the user list, puts one "all" entry per role
 * at its front and fills the role spinner. Picking a role clears the recipients and fills the user
 * spinner with that role's users, its "all" entry first. Each user picked becomes a removable chip
 * and an entry in selectedUserLists, which the OK button checks before dismissing and handing the
 * list to onNewEmail. The "To" label shows only while no recipient is chosen.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.DriverBusAssistantSpinnerAdapter
import com.cyvivo.transportmanager.adapters.UserRoleSpinnerAdapter
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.validations.Validations

class EmailDialog(context: Context, emailDialogCommunicator: EmailDialogCommunicator): Dialog(
    context, R.style.CustomDialog) {
    var mContext: Context? = context
    var subject_et: EditText?=null
    var messageContent_et: EditText?=null
    var to_tv: TextView?=null
    var usersLists_iv: ImageView?=null
    var usersLists_ll: LinearLayout?=null
    var userRoles_sp: Spinner?=null
    var userLists_sp: Spinner?=null
    var users_cg: ChipGroup?=null
    var ok_cv: CardView?=null
    var cancel_cv: CardView?=null
    var emailDialogCommunicator: EmailDialogCommunicator? = emailDialogCommunicator
    /**
     * Recipients in the order picked, created in onCreate; an "all" entry can only sit at index 0,
     * because picking it clears the list first.
     */
    var selectedUserLists: ArrayList<UserList>?=null
    var isIntial=true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_email_user)
        subject_et=findViewById(R.id.subject_et)
        messageContent_et=findViewById(R.id.message_content_et)
        to_tv=findViewById(R.id.to_tv)
        usersLists_iv=findViewById(R.id.user_iv)
        usersLists_ll=findViewById(R.id.user_ll)
        userRoles_sp=findViewById(R.id.user_roles_sp)
        userLists_sp=findViewById(R.id.user_list_sp)
        users_cg=findViewById(R.id.users_cg)
        ok_cv=findViewById(R.id.ok_cv)
        cancel_cv=findViewById(R.id.cancel_cv)
        selectedUserLists=ArrayList()
        // A role change resets the recipients: chips and entries are cleared and the "To" label
        // shown again, then the user spinner is rebuilt from that role's users only.
        userRoles_sp!!.onItemSelectedListener=object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // p2 indexes the same list that was given to the role adapter, so positions line
                // up; it throws if the plain show() was used and userRolesList is still null.
                val role=userRolesList!![p2]
                isIntial=true
                users_cg?.removeAllViews()
                selectedUserLists?.clear()
                if(selectedUserLists?.isEmpty()!!){
                    to_tv?.visibility= View.VISIBLE
                }
                setUserListsAdapter(getFilteredUserList(role))
            }
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }
        // The icon and the row both open the user spinner's dropdown, since that spinner is the
        // only way to add a recipient.
        usersLists_iv?.setOnClickListener {
            userLists_sp?.performClick()
        }
        usersLists_ll?.setOnClickListener {
            userLists_sp?.performClick()
        }

        // Checks run in order (subject, then message, then at least one recipient), and only the
        // first failure is reported; on success the dialog closes before the listener is called.
        ok_cv!!.setOnClickListener {
            val subject= subject_et!!.text.toString()
            val messageContent=messageContent_et!!.text.toString()

            if(!Validations.isSubjectValid(subject)){
                subject_et?.error = mContext?.resources?.getString(R.string.please_enter_subject_txt)
            } else if(!Validations.isMessageValid(messageContent)){
                messageContent_et?.error = mContext?.resources?.getString(R.string.please_enter_message_txt)
            }else if(selectedUserLists==null || selectedUserLists?.isEmpty()==true){
                Utils.setErrorMessage(mContext, mContext?.resources?.getString(R.string.please_select_email_reciever_address_txt))
            }else {
                dismiss()
                emailDialogCommunicator?.onNewEmail(selectedUserLists!!,subject,messageContent)
            }
        }

        cancel_cv!!.setOnClickListener {
            dismiss()
        }
    }

    var userLists: ArrayList<UserList>?=null
    var userRolesList: ArrayList<String>?=null
    /**
     * Use this overload rather than plain show(), because the role listener and
     * getFilteredUserList read the lists it stores; super.show() runs onCreate on first showing,
     * so the spinners exist before their adapters are set.
     */
    fun show(usersLists: ArrayList<UserList>,userRoleList: ArrayList<String>)
    {
        super.show()
        this.userRolesList=userRoleList
        // A copy, so the "all" entries are not added again to a list the caller shows twice.
        this.userLists=ArrayList(usersLists)
        // Example: roles [Driver, Assistant] and users [u1, u2] become [all(Driver),
        // all(Assistant), u1, u2], so filtering by Driver yields all(Driver) first, then the
        // drivers.
        addDefaultAll(userRoleList,this.userLists)
        setUserRolesAdapter(userRoleList)
    }


    private fun setUserRolesAdapter(userRolesList: List<String>) {
        if (userRoles_sp != null){
            userRoles_sp?.adapter= UserRoleSpinnerAdapter(mContext!!,userRolesList)
        }
    }
    private fun setUserListsAdapter(userLists: List<UserList>) {
        if (userLists_sp != null){
            userLists_sp?.adapter= DriverBusAssistantSpinnerAdapter(mContext!!,userLists)
        }
        // The listener captures the filtered list passed in, so position indexes exactly what the
        // spinner shows; it is replaced on every role change.
        userLists_sp!!.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val user=userLists[position]
                // A user whose id is already selected adds nothing, so no duplicate chips appear;
                // user_id must not be null.
                if(!isUserAdded(user.user_id!!)){
                    // Picking "all", or picking anyone while "all" heads the selection, clears the
                    // earlier picks. Example: selection [all] and u1 picked, so isSelectedAll is
                    // true, the list is cleared and becomes [u1].
                    if (isAllUser(user.user_id!!)){
                        selectedUserLists?.clear()
                        users_cg?.removeAllViews()
                    }
                    selectedUserLists?.add(user)
                    if (!selectedUserLists?.isEmpty()!!){
                        to_tv?.visibility= View.GONE
                    }
                    val chip = Chip(mContext)
                    chip.text = user.user_name

                    // The tag holds the UserList so the close handler removes the matching entry
                    // from selectedUserLists.
                    chip.tag=user
                    chip.isCloseIconEnabled = true
                    chip.setChipIconTintResource(R.color.colorPrimary)

                    chip.isClickable = true
                    chip.isCheckable = false
                    users_cg?.addView(chip)
                    // Removing the last chip brings back the "To" label.
                    chip.setOnCloseIconClickListener {
                        users_cg?.removeView(chip)
                        selectedUserLists?.remove(chip.tag as UserList)
                        if(selectedUserLists?.isEmpty()!!){
                            to_tv?.visibility= View.VISIBLE
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }
    /**
     * Keeps users whose user_role equals the given role exactly; a null user_role never matches,
     * and an empty or missing user list gives an empty result.
     */
    private fun getFilteredUserList(userRole: String): List<UserList> {
        val dataList: MutableList<UserList> = ArrayList()
        if (userLists == null || userLists!!.isEmpty()) return dataList
        for (item in userLists!!) {
            if (item.user_role.equals(userRole)) dataList.add(item)
        }
        return dataList
    }

    // Puts an "all" entry for each role at the start of the user list
    private fun addDefaultAll(userRolesList: List<String>, userLists: java.util.ArrayList<UserList>?) {
        // idx keeps the "all" entries in role order ahead of every real user; a null list gets
        // nothing.
        var idx = 0
        for (role in userRolesList) {
            val userList = UserList()
            userList.user_id=Constants.EMPTY
            userList.user_name=Constants.ALL
            userList.user_role=role
            userLists?.add(idx,userList)
            idx++
        }
    }


    /**
     * onNewEmail receives the dialog's own selectedUserLists object, not a copy, together with the
     * subject and message text.
     */
    interface EmailDialogCommunicator{
        fun onNewEmail(userLists : ArrayList<UserList>,subject: String,messageContent: String)
    }


    /**
     * Linear scan comparing user_id values; selectedUserLists must already exist, so call only
     * after onCreate.
     */
    internal fun isUserAdded(userId: String):Boolean{
        for (user in selectedUserLists!!){
            if (user.user_id.equals(userId)){
               return true
            }
        }
        return false
    }

    internal fun isAllUser(userId: String): Boolean
    {
        // True for the "all" entry itself (id equal to Constants.EMPTY) or when "all" already
        // heads the selection.
        return (userId.equals(Constants.EMPTY) || isSelectedAll())
    }

    private fun isSelectedAll():Boolean
    {
        // Only index 0 is checked, which is enough because an "all" entry is always added to an
        // emptied list.
        return selectedUserLists!=null && !selectedUserLists!!.isEmpty() && selectedUserLists?.get(0)?.user_id?.equals(Constants.EMPTY)!!
    }
}
