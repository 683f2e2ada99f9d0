/*
 * Shows the sent push notifications and starts new ones. A compose tap asks
 * CommunicationNotificationsPresenter for the drivers, onDriverList opens NotificationDialog with
 * them, and the dialog's onNewNotification hands the chosen driver and text back to the presenter.
 * No list field is kept; each load builds the adapter straight from the presenter's reply.
 */
package com.cyvivo.transportmanager.fragments.communication_notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.CommunicationNotificationsListAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.dialogs.NotificationDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.models.CommunicationNotificationsList
import com.cyvivo.transportmanager.models.UserList
import com.cyvivo.transportmanager.utils.Utils

/**
 * The push notifications sent to drivers. The compose control loads the drivers, then
 * NotificationDialog sends one; the list is read again after a send.
 */
class CommunicationNotifications : BaseFragment(), CommunicationNotificationsView, View.OnClickListener,
    CommunicationNotificationsListAdapter.CommunicationNotificationsListAdapterCommunicator,
    NotificationDialog.NotificationDialogCommunicator {

    var notifications_rv: RecyclerView? = null
    var newNotification_rl: View? = null
    var mContext: Context? = null
    var mPresenter: CommunicationNotificationsPresenter? = null
    /**
     * showProgress and hideProgress both use this dialog. It is created in onViewCreated, so
     * neither may run before that.
     */
    var mDialog: TransparentProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_communication_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = activity
        initView(view)
        initListener()
        mDialog = TransparentProgressDialog(mContext)
        mPresenter = CommunicationNotificationsPresenter(this, CommunicationNotificationsInteractor())
        // The first load runs as soon as the view exists.
        mPresenter!!.callNotificationsList(mContext!!)
    }

    override fun initView(view: View) {
        notifications_rv = view.findViewById(R.id.notifications_rv)
        newNotification_rl = view.findViewById(R.id.new_notification_rl)
    }

    override fun initListener() {
        newNotification_rl?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Every tap loads the drivers again.
        if (v?.id == R.id.new_notification_rl) mPresenter?.callDriverList(mContext!!)
    }

    override fun showProgress() {
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        // The check keeps a second dismiss from running when the dialog is already closed.
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun onNotificationsList(communicationNotificationsList: List<CommunicationNotificationsList>?) {
        // A null list shows as empty, and a new adapter replaces the old one on every load.
        notifications_rv?.adapter = CommunicationNotificationsListAdapter(mContext, communicationNotificationsList ?: ArrayList(), this)
    }

    override fun onDriverList(userLists: List<UserList>) {
        // A new dialog opens for each load, and it reports back through onNewNotification.
        NotificationDialog(mContext!!, this).show(userLists)
    }

    override fun onNewNotification(userList: UserList?, messageContent: String) {
        // userList is forced non-null here, so the dialog has to return a chosen driver.
        mPresenter?.callNewNotification(mContext!!, userList!!, messageContent)
    }

    override fun onNewNotificationSuccess(message: String?) {
        Utils.setSuccessMessage(mContext, message)
        // The list is read again so the sent push shows up.
        mPresenter?.callNotificationsList(mContext!!)
    }

    // A row tap carries no push, so there is nothing to open.
    override fun onSelected() {}
}
