/*
 * Shows a list of vehicles in a RecyclerView and handles the message and call taps that come back
 * through VehicleListCommunicator. The owner must call setVehicleList only after onViewCreated,
 * because that is where the context and RecyclerView are set and both are dereferenced with !!.
 * setVehicleList builds the adapter, and updateVehicleList swaps its data in place. A call tap
 * stores the number so that a later permission grant can still dial it.
 */
package com.cyvivo.transportmanager.fragments.all_vehicles_listing

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.AllVehicleListingAdapter
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.interfaces.VehicleListCommunicator
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.models.VehicleResponse
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.UtilsLatest

class AllVehicleListing : BaseFragment(), VehicleListCommunicator {
    private var mContext: Context? = null
    private var mAllVehicleAdapter: AllVehicleListingAdapter? = null
    private var mData: VehicleResponse? = null
    /**
     * Holds the last tapped number so onRequestPermissionsResult can dial it after the permission
     * dialog returns.
     */
    private var phoneNumber: String? = null
    private var mRvVehicleList: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_vehicle_listing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Context is captured here, so onMessage, onCall or setVehicleList arriving before
        // onViewCreated would throw on mContext!!.
        mContext = activity
        initView(view)
        initListener()
    }

    override fun initView(view: View) {
        mRvVehicleList = view.findViewById(R.id.rv_vehicleList)
        mRvVehicleList!!.layoutManager = LinearLayoutManager(mContext)
    }

    override fun initListener() {

    }

    /**
     * An empty list creates no adapter, so later updateVehicleList calls do nothing until a
     * non-empty list arrives here.
     */
    fun setVehicleList(vehiclesList: ArrayList<VehicleList>) {
        if (vehiclesList.isNotEmpty()) {
            mAllVehicleAdapter = AllVehicleListingAdapter(mContext!!, vehiclesList, this)
            mRvVehicleList!!.adapter = mAllVehicleAdapter
        }
    }

    fun updateVehicleList(vehiclesList: ArrayList<VehicleList>) {

        // With no adapter yet, both safe calls are skipped and the update is dropped; otherwise
        // the whole list is redrawn.
        mAllVehicleAdapter?.mData = vehiclesList
        mAllVehicleAdapter?.notifyDataSetChanged()
    }

    override fun onVehiceSelection(vehicleList: VehicleList) {

    }

    override fun onMessage(mobileNumber: String?) {
        phoneNumber = mobileNumber
        UtilsLatest.messagePhoneNumber(mContext!!, phoneNumber)
    }

    override fun onCall(mobileNumber: String?) {
        phoneNumber = mobileNumber
        // The call is placed here only when the check returns true; otherwise dialing is left to
        // onRequestPermissionsResult, using the stored phoneNumber.
        if (Permissions.checkPhoneCallPermission(mContext, this)) {
            UtilsLatest.callPhoneNumber(mContext!!, phoneNumber)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is checked, and an empty grantResults array is rejected before it
        // is indexed.
        when {
            requestCode == Permissions.PHONE_CALL_REQUEST_CODE
                    && grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                UtilsLatest.callPhoneNumber(mContext!!, phoneNumber)
            }
        }
    }
}
