/*
 * Shows the sent emails and starts new ones. A compose tap asks CommunicationEmailsPresenter for
 * the drivers and bus assistants, the loaded users and roles open EmailDialog, and the dialog's
 * onNewEmail sends through the presenter. After a send, the list is rebuilt in one of two ways:
 * for chosen users the returned rows are added on top, and for a send to all the whole list is
 * replaced. The list field is the only state kept between callbacks.
 */
package com.cyvivo.transportmanager.fragments.communication_emails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.CommunicationEmailsListAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.dialogs.EmailDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.models.CommunicationEmailsList
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.utils.Utils

/**
 * The sent emails, newest first. The compose control loads the drivers and bus assistants, then
 * EmailDialog picks the recipients of one role.
 */
class CommunicationEmails : BaseFragment(), CommunicationEmailsView, View.OnClickListener,
    CommunicationEmailsListAdapter.CommunicationEmailsListAdapterCommunicator, EmailDialog.EmailDialogCommunicator {

    var emails_rv: RecyclerView? = null
    var newEmail_rl: View? = null
    var mContext: Context? = null
    var mPresenter: CommunicationEmailsPresenter? = null
    var mDialog: TransparentProgressDialog? = null
    /**
     * onEmailList stores its argument here, and onNewEmailSuccess adds to it before rebuilding the
     * adapter.
     */
    var communicationEmailsList: ArrayList<CommunicationEmailsList> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_communication_emails, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = activity
        initView(view)
        initListener()
        mDialog = TransparentProgressDialog(mContext)
        mPresenter = CommunicationEmailsPresenter(this, CommunicationEmailsInteractor())
        mPresenter!!.callEmailsList(mContext!!)
    }

    override fun initView(view: View) {
        emails_rv = view.findViewById(R.id.emails_rv)
        newEmail_rl = view.findViewById(R.id.new_email_rl)
    }

    override fun initListener() {
        newEmail_rl?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Every compose tap loads the users again instead of reusing an earlier load.
        if (v?.id == R.id.new_email_rl) mPresenter?.callDriverBusAssistantList(mContext!!)
    }

    override fun showProgress() {
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun onEmailList(communicationEmailsList: ArrayList<CommunicationEmailsList>?) {
        // A null list becomes an empty one, and a new adapter is set each time.
        this.communicationEmailsList = communicationEmailsList ?: ArrayList()
        emails_rv?.adapter = CommunicationEmailsListAdapter(mContext, this.communicationEmailsList, this)
    }

    // The rows built for a send to chosen users go on top of the list.
    override fun onNewEmailSuccess(communicationEmailsList: ArrayList<CommunicationEmailsList>, message: String?) {
        // The rows keep their given order at index 0. For example, new rows A and B over an old
        // list C give A, B, C, and then the adapter is rebuilt.
        this.communicationEmailsList.addAll(0, communicationEmailsList)
        onEmailList(this.communicationEmailsList)
        Utils.setSuccessMessage(mContext, message)
    }

    override fun onNewEmailAllSuccess(communicationEmailsList: ArrayList<CommunicationEmailsList>?, message: String?) {
        // The list from a send to all replaces the current rows; a null list empties the screen.
        onEmailList(communicationEmailsList)
        Utils.setSuccessMessage(mContext, message)
    }

    override fun onDriverBusAssistantList(userLists: ArrayList<UserList>, userRoles: ArrayList<String>) {
        // A new dialog opens each time, and it reports back to this fragment through onNewEmail.
        EmailDialog(mContext!!, this).show(userLists, userRoles)
    }

    override fun onNewEmail(userLists: ArrayList<UserList>, subject: String, messageContent: String) {
        mPresenter?.callNewEmail(mContext!!, userLists, subject, messageContent)
    }

    // A row tap carries no email, so there is nothing to open.
    override fun onSelected() {}
}
