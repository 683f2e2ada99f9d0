/*
 * Reuses AddBusAssistant's form and submit flow, swapping in its own layout, an update request
 * carrying the assistant id and a presenter that loads and updates the profile. The profile is
 * requested as soon as the activity is created. setVehicleAssistantDetails fills the header and
 * every form field when the response arrives, overwriting anything typed before then.
 */
package com.cyvivo.transportmanager.activities.edit_profile_bus_assistant

import android.os.Bundle
import android.widget.TextView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.add_bus_assistant.AddBusAssistant
import com.cyvivo.transportmanager.models.AddBusAssistantRequest
import com.cyvivo.transportmanager.models.UpdateBusAssistantRequest
import com.cyvivo.transportmanager.models.VehicleAssistantList
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * Bus assistant profile: the add-assistant form, loaded with the assistant named by the
 * BUS_ASSISTANT_ID extra; submit sends an UpdateBusAssistantRequest and closes the screen on success.
 */
class EditProfileBusAssistant : AddBusAssistant(), EditProfileBusAssistantView {
    var userNameTitle_tv: TextView? = null
    var addressTitle_tv: TextView? = null
    var mProfilePresenter: EditProfileBusAssistantPresenter? = null
    var busAssistantId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mProfilePresenter = EditProfileBusAssistantPresenter(this, EditProfileBusAssistantInteractor())
        // Must be set before the form builds a request, since newRequest passes it to
        // UpdateBusAssistantRequest; a missing extra makes the !! below throw.
        busAssistantId = intent.getStringExtra(Constants.BUS_ASSISTANT_ID)
        mProfilePresenter?.callViewBusAssistantProfile(mContext!!, busAssistantId!!)
    }

    override fun layoutId(): Int = R.layout.activity_edit_profile_bus_assistant

    override fun initView() {
        // The base form's fields are found first; the two header texts exist only in this layout.
        super.initView()
        userNameTitle_tv = findViewById<TextView>(R.id.tv_name)
        addressTitle_tv = findViewById<TextView>(R.id.tv_address)
    }

    override fun newRequest(): AddBusAssistantRequest = UpdateBusAssistantRequest(busAssistantId)

    override fun send(request: AddBusAssistantRequest) {
        // The cast assumes the request was created by newRequest above; any other
        // AddBusAssistantRequest would throw ClassCastException.
        mProfilePresenter?.callUpdateBusAssistantProfile(mContext!!, request as UpdateBusAssistantRequest)
    }

    override fun setVehicleAssistantDetails(vehicleAssistantList: VehicleAssistantList) {
        userNameTitle_tv?.setText(vehicleAssistantList.first_name + " " + vehicleAssistantList.last_name)
        addressTitle_tv?.setText(vehicleAssistantList.address)
        firstName_et?.setText(vehicleAssistantList.first_name)
        lastName_et?.setText(vehicleAssistantList.last_name)
        email_et?.setText(vehicleAssistantList.email)
        mobileNumber_et?.setText(vehicleAssistantList.contact_number)
        // A missing gender is passed as an empty string rather than null.
        gender_sp?.setSelection(UtilsLatest.getGenderPos(vehicleAssistantList.gender ?: ""))
        nationality_ccp?.setCountryForNameCode(vehicleAssistantList.nationality)
        city_et?.setText(vehicleAssistantList.city)
        address_et?.setText(vehicleAssistantList.address)
        // Server dates are reformatted by UtilsLatest.getDateDDMMYYYY before display, for both the
        // birth date and the joining date.
        dob_tv?.setText(UtilsLatest.getDateDDMMYYYY(vehicleAssistantList.dob))
        internalNo_et?.setText(vehicleAssistantList.internal_no)
        joiningDate_tv?.setText(UtilsLatest.getDateDDMMYYYY(vehicleAssistantList.joining_date))
        UtilsLatest.setGlideImage(mContext, vehicleAssistantList.profile_pic, busAssistantProfilePic_civ, 1)
    }

    override fun onUpdateVehicleAssistantSuccess(message: String) {
        // Success goes down the same path as adding a new assistant.
        onAddBusAssistantSuccess(message)
    }
}
