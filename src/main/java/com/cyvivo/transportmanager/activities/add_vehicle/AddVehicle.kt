/*
 * Builds the vehicle form and fills its five spinners and two fields from presenter callbacks, and
 * on submit it validates and sends the form. onCreate creates the progress dialog and the
 * presenter before binding views. It asks for the vehicle details only after the views exist,
 * since the callbacks write into them. Submit reads the two text fields and checks them in order.
 * It then packs the spinner selections into an AddVehicleRequest for callUpdateVehicle, and
 * success shows a message and closes the screen.
 */
package com.cyvivo.transportmanager.activities.add_vehicle

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.edit_vehicle.EditVehicleInteractor
import com.cyvivo.transportmanager.activities.edit_vehicle.EditVehicleView
import com.cyvivo.transportmanager.activities.edit_vehicle.EditvehiclePresenter
import com.cyvivo.transportmanager.adapters.DriversSpinnerAdapter
import com.cyvivo.transportmanager.adapters.GenderSpinnerAdapter
import com.cyvivo.transportmanager.adapters.VehicleGroupsSpinnerAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.AddVehicleRequest
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.VehicleDetails
import com.cyvivo.transportmanager.models.VehicleGroup
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.validations.Validations

/**
 * Adds a vehicle: the form of EditVehicle, empty. Its choices (types, fuels, drivers, groups,
 * devices) load through the edit presenter with no vehicle id, and a request without a vehicle id
 * is saved as a new vehicle. EditVehicle extends this screen.
 */
open class AddVehicle : BaseActivity(), View.OnClickListener, EditVehicleView {
    private var vehicleNumber_et: EditText? = null
    private var vehicleRegNo_et: EditText? = null
    private var vehicleType_sp: Spinner? = null
    private var fuelType_sp: Spinner? = null
    private var driver_sp: Spinner? = null
    private var vehicleGroup_sp: Spinner? = null
    private var deviceType_sp: Spinner? = null
    private var mDialog: TransparentProgressDialog? = null
    /**
     * Protected so a subclass reuses this presenter and the callbacks below.
     */
    protected var mPresenter: EditvehiclePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_vehicle)
        mDialog = TransparentProgressDialog(this)
        mPresenter = EditvehiclePresenter(this, EditVehicleInteractor())
        initView()
        initListener()
        // Runs after initView because the presenter's callbacks fill the views found there; a
        // subclass changes which vehicle loads only through getVehicleId.
        mPresenter?.callViewVehicle(this, getVehicleId())
    }

    /** The vehicle being edited; a new vehicle has none. */
    protected open fun getVehicleId(): String = ""

    override fun initView() {
        vehicleNumber_et = findViewById(R.id.vehicle_number_et)
        vehicleRegNo_et = findViewById(R.id.vehicle_reg_no_et)
        vehicleType_sp = findViewById(R.id.vehicle_type_sp)
        fuelType_sp = findViewById(R.id.fuel_type_sp)
        driver_sp = findViewById(R.id.driver_sp)
        vehicleGroup_sp = findViewById(R.id.vehicle_group_sp)
        deviceType_sp = findViewById(R.id.device_type_sp)
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener(this)
        findViewById<View>(R.id.submit_btn).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            // Spinner selections are cast to the item types their adapters hold; an empty spinner
            // gives null, which becomes "" for the driver but stays null for the type, fuel,
            // device and group.
            R.id.submit_btn -> {
                // Both values are trimmed, so input of only spaces counts as empty; for example "
                // KA01 " is sent as "KA01".
                val vehicleNumber = vehicleNumber_et?.text.toString().trim()
                val vehicleRegNo = vehicleRegNo_et?.text.toString().trim()
                // Only the first failing check sets an error: with both fields empty, only the
                // vehicle number shows one and nothing is sent.
                when {
                    Validations.checkEmpty(vehicleNumber) ->
                        vehicleNumber_et?.error = getString(R.string.please_enter_the_vehicle_number_txt)
                    Validations.checkEmpty(vehicleRegNo) ->
                        vehicleRegNo_et?.error = getString(R.string.please_enter_the_registration_number_txt)
                    else -> mPresenter?.callUpdateVehicle(
                        this, AddVehicleRequest(
                            vehicle_id = getVehicleId(),
                            vehicle_number = vehicleNumber,
                            vehicle_reg_no = vehicleRegNo,
                            vehicle_type = vehicleType_sp?.selectedItem as String?,
                            vehicle_fuel_type = fuelType_sp?.selectedItem as String?,
                            vehicle_device_type = deviceType_sp?.selectedItem as String?,
                            vehicle_driver = (driver_sp?.selectedItem as DriverList?)?.driver_id.orEmpty(),
                            vehicle_group = (vehicleGroup_sp?.selectedItem as VehicleGroup?)?.group_id
                        )
                    )
                }
            }
        }
    }

    override fun showProgress() {
        // The isShowing check keeps repeated calls from showing the dialog twice; mDialog is
        // created in onCreate before the presenter exists, so it is set whenever the presenter
        // calls this.
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        // Dismisses only a dialog that is showing, so calling this with no dialog up does nothing.
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(this, message)
    }

    override fun setVehicleDetails(vehicleDetails: VehicleDetails) {
        // Fills only the two text fields; the spinner choices arrive through the list callbacks
        // below.
        vehicleNumber_et?.setText(vehicleDetails.vehicle_number)
        vehicleRegNo_et?.setText(vehicleDetails.vehicle_reg_no)
    }

    /**
     * The selection is an index into the list just given, for example 2 selects its third entry.
     */
    override fun setVehicleTypesList(vehicleTypesList: ArrayList<String>, vehicleTypeSelection: Int) {
        setStringList(vehicleType_sp, vehicleTypesList, vehicleTypeSelection)
    }

    override fun setFuelTypesList(fuelTypesList: ArrayList<String>, fuelTypeSelection: Int) {
        setStringList(fuelType_sp, fuelTypesList, fuelTypeSelection)
    }

    override fun setDeviceTypesList(deviceTypesList: ArrayList<String>, deviceTypeSelection: Int) {
        setStringList(deviceType_sp, deviceTypesList, deviceTypeSelection)
    }

    override fun setDriversList(driversList: ArrayList<DriverList>, driverSelection: Int) {
        // A new adapter replaces the old one each time, so repeated calls rebuild the list rather
        // than append to it.
        driver_sp?.adapter = DriversSpinnerAdapter(this, R.layout.item_places, driversList)
        driver_sp?.setSelection(driverSelection)
    }

    override fun setVehicleGroupsList(vehicleGroupList: ArrayList<VehicleGroup>, vehicleGroupSelection: Int) {
        vehicleGroup_sp?.adapter = VehicleGroupsSpinnerAdapter(this, R.layout.item_places, vehicleGroupList)
        vehicleGroup_sp?.setSelection(vehicleGroupSelection)
    }

    /**
     * Every plain string list (types, fuels and devices) goes through GenderSpinnerAdapter, and
     * submit later casts its selected items back to String.
     */
    private fun setStringList(spinner: Spinner?, list: ArrayList<String>, selection: Int) {
        spinner?.adapter = GenderSpinnerAdapter(this, R.layout.item_places, list)
        spinner?.setSelection(selection)
    }

    override fun onUpdateVehicleSuccess(message: String) {
        // Shows the message, then closes the form; setError does not finish, so errors keep the
        // form open.
        Utils.setSuccessMessage(this, message)
        finish()
    }
}
