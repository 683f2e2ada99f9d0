/*
 * Shows the account's vehicles in a vertical list and turns row actions into editing, messaging or
 * calling a phone number. onCreate builds the progress dialog and a presenter wired to a new
 * interactor, then binds the views and click listeners. onResume asks the presenter for a fresh
 * list each time the screen comes back. The presenter answers through showProgress, hideProgress,
 * setError and onVehiclesList, and the adapter answers through the row callbacks. phoneNumber is
 * shared between onCall and the permission result, so a call can still be placed once the
 * permission is granted.
 */
package com.cyvivo.transportmanager.activities.vehicle_listing

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.add_vehicle.AddVehicle
import com.cyvivo.transportmanager.activities.edit_vehicle.EditVehicle
import com.cyvivo.transportmanager.adapters.VehicleListAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.interfaces.VehicleListCommunicator
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

class VehicleListing : BaseActivity(), View.OnClickListener, VehicleListingView, VehicleListCommunicator {

    private lateinit var mContext: Context
    private lateinit var mImgBack: ImageView
    private lateinit var addVehicle_iv: ImageView
    private lateinit var mRvVehicleList: RecyclerView
    private var mDialog: TransparentProgressDialog? = null
    private lateinit var mPresenter: VehicleListingPresenter
    private lateinit var mAllVehicleAdapter: VehicleListAdapter
    /**
     * Holds the last number passed to onMessage or onCall, so onRequestPermissionsResult can dial
     * it after the permission dialog returns.
     */
    private var phoneNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_listing)
        mContext = this
        mDialog = TransparentProgressDialog(mContext)
        // The presenter keeps this activity as its view, and this one interactor is reused for
        // every fetch.
        mPresenter = VehicleListingPresenter(this, VehicleListingInteractor())
        initView()
        initListener()
    }

    override fun initView() {
        mImgBack = findViewById(R.id.img_back)
        addVehicle_iv = findViewById(R.id.add_vehicle_iv)
        mRvVehicleList = findViewById(R.id.rv_vehicleList)
        // Only the layout manager is set here; the adapter is attached when a list arrives, and
        // the list stays empty until then.
        mRvVehicleList.layoutManager = LinearLayoutManager(mContext)
    }

    override fun initListener() {
        mImgBack.setOnClickListener(this)
        addVehicle_iv.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.add_vehicle_iv -> startActivity(Intent(mContext, AddVehicle::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and on every return from another screen, so a vehicle added in
        // AddVehicle or changed in EditVehicle appears without a manual refresh.
        mPresenter.callVehicleListApi(mContext)
    }

    override fun showProgress() {
        mDialog?.let {
            // The isShowing check makes repeated calls harmless: two fetches started before the
            // first answer still show a single dialog.
            if (!it.isShowing){
                it.show()
            }
        }
    }

    override fun hideProgress() {
        mDialog?.let {
            // Dismissing only a dialog that is showing lets both the success path and the failure
            // path call this without side effects.
            if (it.isShowing){
                it.dismiss()
            }
        }
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun onVehiclesList(vehiclesList: ArrayList<VehicleList>?) {
        setVehicleAdapter(vehiclesList)
    }

    /**
     * A null result leaves the current adapter and rows in place; each list, an empty one too,
     * replaces the adapter.
     */
    private fun setVehicleAdapter(vehiclesList: ArrayList<VehicleList>?) {
        if (vehiclesList != null){
            // The adapter gets this activity as its VehicleListCommunicator, which is how row taps
            // reach onVehiceSelection, onMessage and onCall.
            mAllVehicleAdapter = VehicleListAdapter(mContext, vehiclesList, this)
            mRvVehicleList.adapter = mAllVehicleAdapter
        }
    }

    override fun onVehiceSelection(vehicleList: VehicleList) {
        val intent = Intent(mContext, EditVehicle::class.java)
        // EditVehicle receives only the vehicle id under Constants.VEHICLE_ID, not the row object.
        intent.putExtra(Constants.VEHICLE_ID, vehicleList.vehicle_id)
        startActivity(intent)
    }

    override fun onMessage(mobileNumber: String?) {
        // Stored here as well, so phoneNumber always holds the most recent number from either
        // action.
        phoneNumber = mobileNumber
        UtilsLatest.messagePhoneNumber(this, phoneNumber)
    }

    override fun onCall(mobileNumber: String?) {
        phoneNumber = mobileNumber
        // When the check returns false, nothing is dialed here; the number waits in phoneNumber
        // for a later grant.
        if (Permissions.checkPhoneCallPermission(mContext))
            UtilsLatest.callPhoneNumber(this, phoneNumber)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("checking", "Request Code : $requestCode")
        Log.e("checking", "My Request Code : 1005")
        Log.e("checking", "grantResults : ${grantResults.getOrNull(0)}")
        Log.e("checking", "Permission Granted : ${PackageManager.PERMISSION_GRANTED}")
        Log.e("checking", "Phone number : $phoneNumber")
        // Results for other request codes are ignored; only the phone-call code can lead to a
        // call.
        if (requestCode == Permissions.PHONE_CALL_REQUEST_CODE){
            // grantResults is empty when the permission request was interrupted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // Dials the number saved by the most recent onCall.
                UtilsLatest.callPhoneNumber(this, phoneNumber)
            }
        }
    }
}
