/*
 * Builds its presenter, progress dialog and list in onViewCreated and asks for page 1 at once.
 * Page replies come back through onNotificationList, where a null adapter marks the first page.
 * The adapter asks for further pages through onNextPageNotification with the page number it was
 * given. A swipe sends a delete for that row's id together with its position, and the reply either
 * removes the row or redraws it.
 */
package com.cyvivo.transportmanager.fragments.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.dashboard.Dashboard
import com.cyvivo.transportmanager.adapters.NotificationAdapter
import com.cyvivo.transportmanager.custom_views.SwipeLeftRightCallback
import com.cyvivo.transportmanager.custom_views.SwipeableRecyclerView
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.models.NotificationData
import com.cyvivo.transportmanager.utils.Utils

/**
 * The Dashboard's notifications tab: the user's notifications, further pages as the list is
 * scrolled, a swipe deletes one and a tap opens its link through the Dashboard.
 */
class Notifications : BaseFragment(), NotificationsView, NotificationAdapter.NotificationAdapterCommunicator,
    SwipeLeftRightCallback.OnSwipeListener {

    /**
     * Set in initView; this fragment is its swipe listener.
     */
    var notifications_rv: SwipeableRecyclerView? = null
    var mContext: Context? = null
    var mPresenter: NotificationsPresenter? = null
    /**
     * Null means no page is shown yet; the next list reply creates it.
     */
    var mAdapter: NotificationAdapter? = null
    /**
     * Created in onViewCreated, so showProgress and hideProgress are only valid after the view
     * exists.
     */
    var mDialog: TransparentProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = activity
        initView(view)
        initListener()
        // Made before the first request because the presenter shows progress before it sends.
        mDialog = TransparentProgressDialog(mContext)
        mPresenter = NotificationsPresenter(this, NotificationsInteractor())
        // The tab is shown again with the same instance, so the list starts over from page 1.
        mAdapter = null
        // Page numbers travel as strings, and "1" is the first page.
        mPresenter!!.callNotificationList(mContext!!, "1")
    }

    override fun initView(view: View) {
        notifications_rv = view.findViewById(R.id.notifications_rv)
    }

    override fun initListener() {
        notifications_rv?.setListener(this)
    }

    override fun showProgress() {
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext, message)
    }

    // The first page makes the list; each later page is appended to it.
    override fun onNotificationList(notificationList: ArrayList<NotificationData>, nextPageNo: String?) {
        if (mAdapter == null) {
            // The adapter keeps nextPageNo, which may be null, for its next-page request.
            mAdapter = NotificationAdapter(mContext, notificationList, nextPageNo, this)
            notifications_rv?.adapter = mAdapter
        } else {
            mAdapter!!.updateNotificationList(notificationList, nextPageNo)
        }
    }

    override fun onSwipe(position: Int) {
        // The position comes from the swipe, and the notification id is asserted non-null, so a
        // row without an id throws.
        val notification = mAdapter?.mData?.get(position)
        mPresenter?.callDeleteNotification(mContext!!, notification?.notification_id!!, position)
    }

    override fun onDeleteNotificationSuccess(position: Int, message: String?) {
        // Uses the position the presenter stored when the delete was sent.
        mAdapter?.removeNotification(position)
        Utils.setSuccessMessage(mContext, message)
    }

    // The swiped row comes back.
    override fun onDeleteNotificationError(position: Int, message: String?) {
        // Redrawing the row undoes the swipe's visual removal.
        mAdapter?.notifyItemChanged(position)
        Utils.setErrorMessage(mContext, message)
    }

    /**
     * The link string is handed to the Dashboard, which decides where to navigate.
     */
    override fun onSelectedNotification(androidLink: String) {
        (activity as Dashboard).setNotificationNavigation(androidLink)
    }

    /**
     * Called by the adapter; pageNo is the nextPageNo it received with the last page.
     */
    override fun onNextPageNotification(pageNo: String) {
        mPresenter?.callNotificationList(mContext!!, pageNo)
    }
}
