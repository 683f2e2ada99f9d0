/*
 * Shows the fleet's drivers in a swipeable list and reloads the list through DriversPresenter each
 * time the screen resumes. Swiping a row removes it from the adapter at once and asks the
 * presenter to delete that driver. The presenter answers through the DriversView callbacks; a
 * delete error puts the same DriverList back at its old position. Tapping a row opens
 * EditProfileDriver with the driver's id, and the add icon opens AddDriver. onCreate must create
 * the presenter and dialog before any callback runs, because both fields are lateinit.
 */
package com.cyvivo.transportmanager.activities.drivers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.add_driver.AddDriver
import com.cyvivo.transportmanager.activities.edit_profile_driver.EditProfileDriver
import com.cyvivo.transportmanager.adapters.DriverListAdapter
import com.cyvivo.transportmanager.custom_views.SwipeLeftRightCallback
import com.cyvivo.transportmanager.custom_views.SwipeableRecyclerView
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils

import java.util.ArrayList

class Drivers : BaseActivity(), View.OnClickListener, DriversView, DriverListAdapter.DriverListAdapterCommunicator, SwipeLeftRightCallback.OnSwipeListener {
    private var mRvDriverList: SwipeableRecyclerView?=null
    private var mImgBack: ImageView? = null
    /**
     * Created in onCreate, which runs before onResume first calls callDriverListApi on it.
     */
    private lateinit var mPresenter: DriversPresenter
    private var addDriver_iv:ImageView?=null
    private lateinit var mContext: Context
    private lateinit var mDialog: TransparentProgressDialog
    private var mDriverAdapter:DriverListAdapter?=null

    var data:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drivers)

        mContext = this
        mPresenter = DriversPresenter(this, DriversInteractor())
        mDialog = TransparentProgressDialog(mContext)
        initView()
        initListener()
    }

    override fun initView() {
        mImgBack = findViewById(R.id.img_back)
        addDriver_iv=findViewById(R.id.add_driver_iv)
        mRvDriverList = findViewById(R.id.rv_driverList)
        // Registers this activity as the swipe listener, so swipes on a row reach onSwipe with
        // that row's position.
        mRvDriverList?.setListener(this)

    }

    override fun initListener() {
        // The non-null assertions depend on initView having run first, which onCreate guarantees
        // by calling it before initListener.
        mImgBack!!.setOnClickListener(this)
        addDriver_iv!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.add_driver_iv -> startActivity(Intent(mContext, AddDriver::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate means the list is reloaded after returning from
        // AddDriver or EditProfileDriver.
        mPresenter.callDriverListApi(mContext)

    }

    override fun showProgress() {
        // The guard keeps a second showProgress call from showing the dialog again while it is
        // already visible.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    override fun hideProgress() {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun onDriversList(list: ArrayList<DriverList>) {
       setDriverAdapter(list)
    }

    override fun onDeleteDriverSuccess(message: String?) {
        Utils.setSuccessMessage(mContext,message)
    }

    override fun onDeleteDriverError(position: Int,driverList: DriverList, message: String?) {
        // The row goes back at the index it was swiped from. For example, a failed delete of the
        // row swiped at index 2 reinserts it at index 2.
        mDriverAdapter?.addDriver(position,driverList)
        Utils.setErrorMessage(mContext,message)
    }

    private fun setDriverAdapter(list: java.util.ArrayList<DriverList>) {
        // An empty result replaces the rows too, so drivers removed elsewhere are not kept.
        mDriverAdapter= DriverListAdapter(mContext,list,this)
        mRvDriverList!!.adapter=mDriverAdapter
    }

    override fun onDriverSelection(driverId: String) {
        val intent = Intent(this@Drivers, EditProfileDriver::class.java)
        intent.putExtra(Constants.DRIVER_ID, driverId)
        startActivity(intent)

    }

    // The row is removed right away and put back if the delete call fails
    override fun onSwipe(position: Int) {
        // The driver is read before removeDriver, because afterwards that position refers to the
        // next row. If the adapter is still null, driver is null and the assertion below throws.
        val driver=mDriverAdapter?.getDriver(position)
        mDriverAdapter?.removeDriver(position)
        mPresenter.callDeleteDriverApi(mContext, driver!!,position)
    }
}
