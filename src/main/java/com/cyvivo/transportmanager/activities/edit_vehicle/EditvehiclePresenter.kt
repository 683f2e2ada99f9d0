/*
 * Checks connectivity, shows progress and hands vehicle loading or saving to
 * EditVehicleInteractor, which calls back into this object as its OnApiListener. Results are
 * dispatched by request tag. The add and update tags show the server message either as success or
 * as an error. The info tag fills the view with the first vehicle in the response and five option
 * lists, each with a preselected index found by a linear search. Failures hide progress and show
 * the message only when it is non-null.
 */
package com.cyvivo.transportmanager.activities.edit_vehicle

import android.content.Context

import com.cyvivo.transportmanager.models.AddVehicleRequest
import com.cyvivo.transportmanager.models.CommonResponse
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.VehicleGroup
import com.cyvivo.transportmanager.models.ViewVehicleResponse
import com.cyvivo.transportmanager.utils.Utils

import java.util.ArrayList

class EditvehiclePresenter(val mView: EditVehicleView, val mInteractor: EditVehicleInteractor) :

    EditVehicleInteractor.OnApiListener {
    var mContext: Context? = null


    fun callViewVehicle(mContext: Context, vehicleId: String) {
        this.mContext = mContext

        // Without a connection the request is never sent and progress is never shown, so no
        // hideProgress call is needed on this branch.
        if (!Utils.isConnected(mContext))
            mView.setError(
                "We regret for the inconvenience. Please try after some time"
            )
        else {
            mView.showProgress()
            mInteractor.callViewVehicleApi(mContext, vehicleId, this)
        }
    }

    fun callUpdateVehicle(mContext: Context, addVehicleRequest: AddVehicleRequest) {
        this.mContext = mContext

        if (!Utils.isConnected(mContext))
            mView.setError(
                "We regret for the inconvenience. Please try after some time"
            )
        else {
            mView.showProgress()
            // The presenter passes itself as the listener, so the interactor's callbacks arrive in
            // onSuccess and onFailure below.
            mInteractor.callUpdateVehicleApi(mContext, addVehicleRequest, this)
        }
    }

    /**
     * Progress is hidden before the tag is examined, so every success callback ends the progress
     * display.
     */
    override fun onSuccess(mResponse: Any, requestTag: String) {
        mView.hideProgress()
        // Tags other than the three handled here change nothing else in the view.
        when (requestTag) {
            "api/fm/vehicle/update", "api/fm/vehicle/add" -> {
                val commonResponse = mResponse as CommonResponse
                if (commonResponse.result)
                    mView.onUpdateVehicleSuccess(commonResponse.message)
                else
                    mView.setError(commonResponse.message)
            }
            "api/fm/vehicle/info" -> {
                val viewVehicleResponse = mResponse as ViewVehicleResponse
                // A successful info result is expected to carry at least one entry in list, and
                // index 0 is taken as the vehicle being edited.
                if (viewVehicleResponse.isResult) {
                    val vehicleDetails = viewVehicleResponse.list[0]
                    val vehicleTypeList = viewVehicleResponse.vehicle_types
                    val fuelTypeList = viewVehicleResponse.fuel_types
                    val driverList = viewVehicleResponse.vehicle_drivers
                    val vehicleGroupList = viewVehicleResponse.vehicle_groups
                    val deviceTypeList = viewVehicleResponse.device_types

                    mView.setVehicleDetails(viewVehicleResponse.list[0])
                    mView.setVehicleTypesList(
                        vehicleTypeList,
                        getVehicleTypeSelection(vehicleDetails.vehicle_type, vehicleTypeList)
                    )
                    mView.setFuelTypesList(
                        fuelTypeList,
                        getFuelTypeSelection(vehicleDetails.vehicle_fuel_type, fuelTypeList)
                    )
                    mView.setDriversList(
                        driverList,
                        getDriverSelection(vehicleDetails.vehicle_driver, driverList)
                    )
                    mView.setVehicleGroupsList(
                        vehicleGroupList,
                        getVehicleGroupSelection(vehicleDetails.vehicle_group, vehicleGroupList)
                    )
                    mView.setDeviceTypesList(
                        deviceTypeList,
                        getDeviceTypeSelection(vehicleDetails.vehicle_device_type, deviceTypeList)
                    )
                } else
                    mView.setError(viewVehicleResponse.message)
            }
        }
    }

    /**
     * Returns the index of the first entry equal to vehicleType, or 0 when nothing matches or the
     * list is empty; for example "B" in [A, B, B] gives 1.
     */
    fun getVehicleTypeSelection(
        vehicleType: String,
        vehicleTypeList: ArrayList<String>
    ): Int {
        var selectedType = 0
        for (i in vehicleTypeList.indices) {
            if (vehicleType == vehicleTypeList[i]) {
                selectedType = i
                break
            }
        }
        return selectedType
    }

    /**
     * Fuel types use the same first-match search and fall back to index 0.
     */
    fun getFuelTypeSelection(
        fuelType: String,
        fuelTypeList: ArrayList<String>
    ): Int {
        var selectedType = 0
        for (i in fuelTypeList.indices) {
            if (fuelType == fuelTypeList[i]) {
                selectedType = i
                break
            }
        }
        return selectedType
    }

    /**
     * Matches on driver_id rather than on display text; the first match wins, and the result is 0
     * if no driver matches.
     */
    fun getDriverSelection(
        driverId: String,
        driverList: ArrayList<DriverList>
    ): Int {
        var selectedType = 0
        for (i in driverList.indices) {
            if (driverId == driverList[i].driver_id) {
                selectedType = i
                break
            }
        }
        return selectedType
    }

    /**
     * Matches on group_id, with the same first-match and default-0 rule.
     */
    fun getVehicleGroupSelection(
        vehicleGroupId: String,
        vehicleGroupList: ArrayList<VehicleGroup>
    ): Int {
        var selectedType = 0
        for (i in vehicleGroupList.indices) {
            if (vehicleGroupId == vehicleGroupList[i].group_id) {
                selectedType = i
                break
            }
        }
        return selectedType
    }

    /**
     * Device types use the same first-match search with a fallback of 0.
     */
    fun getDeviceTypeSelection(
        deviceType: String,
        deviceTypeList: ArrayList<String>
    ): Int {
        var selectedType = 0
        for (i in deviceTypeList.indices) {
            if (deviceType == deviceTypeList[i]) {
                selectedType = i
                break
            }
        }
        return selectedType
    }

    /**
     * A null message hides progress without showing any error.
     */
    override fun onFailure(message: String?) {
        mView.hideProgress()
        if (message != null) mView.setError(message)
    }

}
