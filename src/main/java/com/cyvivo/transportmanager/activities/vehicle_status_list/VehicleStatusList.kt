/*
 * Base activity shared by the status lists: a subclass names the title, the endpoint tag and the
 * row adapter, and this class does the rest. onCreate builds a presenter once and asks it for the
 * list under requestTag. The reply comes back through onVehiclesList, which installs the
 * subclass's adapter. Subclasses pass this activity to their adapters, which report row taps,
 * calls and messages here through VehicleListCommunicator.
 */
package com.cyvivo.transportmanager.activities.vehicle_status_list

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.interfaces.VehicleListCommunicator
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * A list of the vehicles in one status, each list on its own endpoint with its own row adapter,
 * opened from the Vehicles tab. A row calls or messages its driver; calling asks for the call
 * permission first (request code 1005) and dials once it is granted.
 */
abstract class VehicleStatusList : BaseActivity(), VehicleStatusListView, VehicleListCommunicator {
    private var mRvVehicleList: RecyclerView? = null
    private var mDialog: TransparentProgressDialog? = null
    /**
     * The number from the last onCall, kept so the permission result dials the same one.
     */
    private var phoneNumber: String? = null

    /**
     * Read in onCreate, after construction, so a subclass may override these with plain
     * initialized properties.
     */
    protected abstract val titleId: Int
    protected abstract val requestTag: String
    protected abstract fun createAdapter(vehiclesList: ArrayList<VehicleList>): RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_status_list)
        // The dialog must exist before the presenter call below, which shows it straight away when
        // online.
        mDialog = TransparentProgressDialog(this)
        initView()
        initListener()
        // The presenter is not kept; the list loads once per creation, not on resume.
        VehicleStatusListPresenter(this, VehicleStatusListInteractor()).callVehicleStatusListApi(this, requestTag)
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_tv).setText(titleId)
        mRvVehicleList = findViewById(R.id.rv_vehicleList)
        // Set here, before any adapter arrives; without a layout manager the RecyclerView lays out
        // no rows.
        mRvVehicleList?.layoutManager = LinearLayoutManager(this)
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun showProgress() {
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(this, message)
    }

    override fun setSuccess(message: String?) {
        Utils.setSuccessMessage(this, message)
    }

    override fun onVehiclesList(vehiclesList: ArrayList<VehicleList>) {
        // Each reply replaces the adapter instead of updating the old one.
        mRvVehicleList?.adapter = createAdapter(vehiclesList)
    }

    /** A row tap does nothing here; a list that opens something for its row overrides this. */
    override fun onVehiceSelection(vehicleList: VehicleList) {}

    override fun onMessage(mobileNumber: String?) {
        UtilsLatest.messagePhoneNumber(this, mobileNumber)
    }

    override fun onCall(mobileNumber: String?) {
        phoneNumber = mobileNumber
        // When the check fails nothing is dialled now; the saved number waits for
        // onRequestPermissionsResult.
        if (Permissions.checkPhoneCallPermission(this))
            UtilsLatest.callPhoneNumber(this, phoneNumber)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty results come back when the request is interrupted, so the first result is read
        // only when present.
        if (requestCode == Permissions.PHONE_CALL_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            UtilsLatest.callPhoneNumber(this, phoneNumber)
    }
}
