/*
 * Loads one vehicle on creation and fills labelled text views from the reply. The presenter, built
 * and used once in onCreate, calls back vehicleResponse, which reads the first listed vehicle and
 * looks up its driver and group by id in the lists sent with it. Nothing reloads on resume.
 */
package com.cyvivo.transportmanager.activities.vehicle_detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.ViewVehicleResponse
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * Shows one vehicle (id under Constants.VEHICLE_ID) from api/fm/vehicle/details: number,
 * registration, type, fuel, device, and the names of its driver and group.
 */
class VehicleDetail : BaseActivity(), VehicleDetailView {
    private var mDialog: TransparentProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_detail)
        // Created before the request below, whose presenter shows it.
        mDialog = TransparentProgressDialog(this)
        initView()
        initListener()
        VehicleDetailPresenter(this, VehicleDetailInteractor())
            .callVehicleDetailsApi(this, intent.getSerializableExtra(Constants.VEHICLE_ID) as String)
    }

    override fun initView() {}

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun showProgress() {
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(errorMessage: String?) {
        Utils.setErrorMessage(this, errorMessage)
    }

    override fun vehicleResponse(mViewVehicleResponse: ViewVehicleResponse) {
        // On a refusal only the server message is shown and every field keeps its layout text.
        if (!mViewVehicleResponse.isResult) {
            setError(mViewVehicleResponse.message)
            return
        }
        val vehicle = mViewVehicleResponse.list[0]
        // find returns the first match or null, so with no driver whose id equals vehicle_driver
        // the field gets null. Example: vehicle_driver 7 with drivers 3 and 7 shows driver 7's
        // name.
        val driver = mViewVehicleResponse.vehicle_drivers.find { it.driver_id == vehicle.vehicle_driver }
        val group = mViewVehicleResponse.vehicle_groups.find { it.group_id == vehicle.vehicle_group }
        show(R.id.vehicle_number_tv, vehicle.vehicle_number)
        show(R.id.vehicle_reg_no_tv, vehicle.vehicle_reg_no)
        show(R.id.vehicle_type_tv, vehicle.vehicle_type)
        show(R.id.fuel_type_tv, vehicle.vehicle_fuel_type)
        show(R.id.device_type_tv, vehicle.vehicle_device_type)
        // First and last names joined by one space: "A" and "B" show "A B".
        show(R.id.driver_tv, driver?.let { "${it.first_name} ${it.last_name}" })
        show(R.id.vehicle_group_tv, group?.group_name)
    }

    private fun show(id: Int, value: String?) {
        // Every field goes through UtilsLatest.checkNullOrEmpty, so null values such as a missing
        // driver or group are handled in one place.
        findViewById<TextView>(id).text = UtilsLatest.checkNullOrEmpty(value)
    }
}
