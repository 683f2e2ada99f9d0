/*
 * Screen listing transport managers. Every onResume reloads the list through the presenter, so
 * coming back from the add or edit screens shows fresh data. Tapping a row opens the edit screen
 * with that manager's id. A swipe removes the row at once and sends the delete. If the delete is
 * refused or fails, the presenter calls back so the row is put back at its old index. Views and
 * listeners are set up before the presenter and progress dialog, and both must exist before
 * onResume.
 */
package com.cyvivo.transportmanager.activities.transport_managers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.add_transport_manager.AddTransportManager
import com.cyvivo.transportmanager.activities.edit_transport_manager.EditTransportManager
import com.cyvivo.transportmanager.adapters.TransportManagerListAdapter
import com.cyvivo.transportmanager.custom_views.SwipeLeftRightCallback
import com.cyvivo.transportmanager.custom_views.SwipeableRecyclerView
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.TransportManagerList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

class TransportManagers : BaseActivity(), TransportManagersView, View.OnClickListener,
    TransportManagerListAdapter.TransportManagerListAdapterCommunicator, SwipeLeftRightCallback.OnSwipeListener {

    private var addTransportManager_iv: ImageView? = null
    private var mImgBack: ImageView? = null
    private var mDialog: TransparentProgressDialog? = null
    private var mPresenter: TransportManagersPresenter? = null
    private var mContext: Context? = null
    private var mTransportManagerAdapter: TransportManagerListAdapter? = null
    private var transportManagersList_srv: SwipeableRecyclerView? = null
    private var data: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transport_managers)

        mContext = this
        initView()
        initListener()
        // The activity is the TransportManagersView, so presenter replies land in the override
        // methods below.
        mPresenter = TransportManagersPresenter(this, TransportManagersInteractor())
        mDialog = TransparentProgressDialog(mContext!!)
    }

    override fun initView() {
        mImgBack = findViewById(R.id.img_back)
        addTransportManager_iv = findViewById(R.id.add_transport_manager_iv)
        transportManagersList_srv = findViewById(R.id.rv_transportManagerList)
    }

    override fun initListener() {
        mImgBack?.setOnClickListener(this)
        addTransportManager_iv?.setOnClickListener(this)
        transportManagersList_srv?.setListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume too, so the initial load happens here rather than in onCreate.
        mPresenter!!.callTransportManagerList(mContext!!)
    }

    override fun showProgress() {
        // The isShowing check keeps repeated calls from showing the dialog twice. The !! throws if
        // mDialog is still null.
        if (!mDialog?.isShowing!!)
            mDialog?.show()
    }

    override fun hideProgress() {
        if (mDialog?.isShowing!!)
            mDialog?.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext!!, message)
    }

    override fun onTransportManagerList(list: ArrayList<TransportManagerList>) {
        // Each reply builds a new adapter rather than updating the old one.
        mTransportManagerAdapter = TransportManagerListAdapter(mContext!!, list, this)
        transportManagersList_srv?.setAdapter(mTransportManagerAdapter)

    }

    override fun onDeleteTransportManagerSuccess(message: String?) {
        Utils.setSuccessMessage(mContext!!, message)
    }

    override fun onDeleteTransportManagerError(
        position: Int,
        transportManagerList: TransportManagerList,
        message: String?
    ) {
        // Puts back the row removed in onSwipe, at the index it had.
        mTransportManagerAdapter?.addTransportManager(position, transportManagerList)
        Utils.setErrorMessage(mContext!!, message)
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.img_back -> finish()
            R.id.add_transport_manager_iv -> startActivity(
                Intent(mContext, AddTransportManager::class.java)
            )
        }

    }

    override fun onTransportManagerSelection(transportManagerId: String) {
        val intent = Intent(this, EditTransportManager::class.java)
        intent.putExtra(Constants.TRANSPORT_MANAGER_ID, transportManagerId)
        startActivity(intent)
    }

    override fun onSwipe(position: Int) {
        // The row is read before removal because position refers to it. Removing it first gives
        // instant feedback before the server answers. The !! below throws if no row came back.
        val transportManager: TransportManagerList? = mTransportManagerAdapter?.getTransportManager(position)
        mTransportManagerAdapter?.removeTransportManager(position)
        mPresenter?.callDeleteTransportManager(mContext!!, transportManager!!, position)
    }
}
