/*
 * Shows the fleet manager list with the transport manager adapter and reloads it on every resume,
 * so returning from the add or edit screens shows the latest data. A swipe removes the row from
 * the adapter at once and asks the presenter to delete it. If the delete is rejected, fails or
 * cannot be sent, the presenter hands back the row and its position, and the row is reinserted
 * where it was.
 */
package com.cyvivo.transportmanager.activities.fleet_managers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.add_fleet_manager.AddFleetManager
import com.cyvivo.transportmanager.activities.edit_fleet_manager.EditFleetManager
import com.cyvivo.transportmanager.adapters.TransportManagerListAdapter
import com.cyvivo.transportmanager.custom_views.SwipeLeftRightCallback
import com.cyvivo.transportmanager.custom_views.SwipeableRecyclerView
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.TransportManagerList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

/**
 * Lists fleet managers in the transport managers' row layout. Swiping a row deletes it, and
 * tapping a row opens it for editing.
 */
class FleetManagers : BaseActivity(), FleetManagersView, View.OnClickListener,
    TransportManagerListAdapter.TransportManagerListAdapterCommunicator, SwipeLeftRightCallback.OnSwipeListener {

    private var addFleetManager_iv: ImageView? = null
    private var mImgBack: ImageView? = null
    private var mDialog: TransparentProgressDialog? = null
    private var mPresenter: FleetManagersPresenter? = null
    private var mContext: Context? = null
    private var mFleetManagerAdapter: TransportManagerListAdapter? = null
    private var fleetManagersList_srv: SwipeableRecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fleet_managers)
        mContext = this
        initView()
        initListener()
        mPresenter = FleetManagersPresenter(this, FleetManagersInteractor())
        // Created after the presenter but before onResume, whose load calls showProgress on it.
        mDialog = TransparentProgressDialog(mContext!!)
    }

    override fun initView() {
        mImgBack = findViewById(R.id.img_back)
        addFleetManager_iv = findViewById(R.id.add_fleet_manager_iv)
        fleetManagersList_srv = findViewById(R.id.rv_fleetManagerList)
    }

    override fun initListener() {
        mImgBack?.setOnClickListener(this)
        addFleetManager_iv?.setOnClickListener(this)
        fleetManagersList_srv?.setListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start too, so onCreate itself does not load the list.
        mPresenter!!.callFleetManagerList(mContext!!)
    }

    override fun showProgress() {
        // The checks keep an already showing dialog from being shown again, and a hidden one from
        // being dismissed, when requests overlap.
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

    override fun onFleetManagerList(list: ArrayList<TransportManagerList>) {
        // A fresh adapter replaces the old one on every load, discarding any local removals.
        mFleetManagerAdapter = TransportManagerListAdapter(mContext!!, list, this)
        fleetManagersList_srv?.setAdapter(mFleetManagerAdapter)
    }

    override fun onDeleteFleetManagerSuccess(message: String?) {
        // The row was already removed on swipe, so only the message is shown.
        Utils.setSuccessMessage(mContext!!, message)
    }

    override fun onDeleteFleetManagerError(position: Int, fleetManager: TransportManagerList, message: String?) {
        // Example: a row swiped at position 2 whose delete fails goes back in at position 2.
        mFleetManagerAdapter?.addTransportManager(position, fleetManager)
        Utils.setErrorMessage(mContext!!, message)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> finish()
            // Adding opens AddFleetManager; the new entry appears when onResume reloads the list.
            R.id.add_fleet_manager_iv -> startActivity(Intent(mContext, AddFleetManager::class.java))
        }
    }

    override fun onTransportManagerSelection(transportManagerId: String) {
        val intent = Intent(this, EditFleetManager::class.java)
        intent.putExtra(Constants.FLEET_MANAGER_ID, transportManagerId)
        startActivity(intent)
    }

    override fun onSwipe(position: Int) {
        // The row is read before it is removed so the same object can be restored on error; the !!
        // below throws if the adapter returned nothing for that position.
        val fleetManager: TransportManagerList? = mFleetManagerAdapter?.getTransportManager(position)
        mFleetManagerAdapter?.removeTransportManager(position)
        mPresenter?.callDeleteFleetManager(mContext!!, fleetManager!!, position)
    }
}
