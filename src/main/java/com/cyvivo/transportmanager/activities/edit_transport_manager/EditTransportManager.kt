/*
 * Reuses AddTransportManager's form and submit flow with its own layout, an update request keyed
 * by the manager id and a presenter that loads and updates the profile. The profile is requested
 * as soon as the activity is created. setTransportManagerDetails then fills the header name and
 * address and the form fields, replacing anything typed in the meantime.
 */
package com.cyvivo.transportmanager.activities.edit_transport_manager

import android.os.Bundle
import android.widget.TextView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.add_transport_manager.AddTransportManager
import com.cyvivo.transportmanager.models.AddTransportManagerRequest
import com.cyvivo.transportmanager.models.UpdateTransportManagerRequest
import com.cyvivo.transportmanager.models.ViewTransportManager
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * Transport manager profile: the add-manager form without the password, loaded with the manager
 * named by the TRANSPORT_MANAGER_ID extra; submit sends an UpdateTransportManagerRequest and closes
 * the screen on success.
 */
class EditTransportManager : AddTransportManager(), EditTransportManagerView {
    var userNameTitle_tv: TextView? = null
    var addressTitle_tv: TextView? = null
    var mProfilePresenter: EditTransportManagerPresenter? = null
    var transportManagerId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mProfilePresenter = EditTransportManagerPresenter(this, EditTransportManagerInteractor())
        // newRequest reads this id, so it must be set before a request is built; without the extra
        // the !! below throws.
        transportManagerId = intent.getStringExtra(Constants.TRANSPORT_MANAGER_ID)
        mProfilePresenter?.callViewTransportManagerProfile(mContext!!, transportManagerId!!)
    }

    override fun layoutId(): Int = R.layout.activity_edit_transport_manager

    override fun initView() {
        // Runs the base lookups first, then finds the header views that only this layout has.
        super.initView()
        userNameTitle_tv = findViewById<TextView>(R.id.tv_name)
        addressTitle_tv = findViewById<TextView>(R.id.tv_address)
    }

    override fun newRequest(): AddTransportManagerRequest = UpdateTransportManagerRequest(transportManagerId)

    override fun send(request: AddTransportManagerRequest) {
        // The downcast relies on the request coming from newRequest; any other subclass of
        // AddTransportManagerRequest would fail the cast.
        mProfilePresenter?.callUpdateTransportManagerProfile(mContext!!, request as UpdateTransportManagerRequest)
    }

    override fun setTransportManagerDetails(viewTransportManager: ViewTransportManager) {
        // The header shows the first and last name joined by a single space.
        userNameTitle_tv?.setText(viewTransportManager.first_name + " " + viewTransportManager.last_name)
        addressTitle_tv?.setText(viewTransportManager.address)
        firstName_et?.setText(viewTransportManager.first_name)
        lastName_et?.setText(viewTransportManager.last_name)
        email_et?.setText(viewTransportManager.email)
        mobileNumber_et?.setText(viewTransportManager.contact_number)
        // A null gender becomes an empty string before the position lookup.
        gender_sp?.setSelection(UtilsLatest.getGenderPos(viewTransportManager.gender ?: ""))
        nationality_ccp?.setCountryForNameCode(viewTransportManager.nationality)
        city_et?.setText(viewTransportManager.city)
        address_et?.setText(viewTransportManager.address)
        dob_tv?.setText(UtilsLatest.getDateDDMMYYYY(viewTransportManager.dob))
        internalNo_et?.setText(viewTransportManager.internal_no)
        joiningDate_tv?.setText(UtilsLatest.getDateDDMMYYYY(viewTransportManager.joining_date))
        // The profile picture is loaded into the base form's image view.
        UtilsLatest.setGlideImage(mContext, viewTransportManager.profile_pic, transportManagerProfilePic_civ, 1)
    }

    override fun onUpdateTransportManagerSuccess(message: String?) {
        // A null message is handed on as an empty string to the add-manager success handler.
        onAddTransportManagerSuccess(message ?: "")
    }
}
