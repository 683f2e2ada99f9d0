/*
 * Loads one fleet manager's profile by the id passed in the launching intent, shows it in editable
 * fields, and sends the edited profile back through the presenter. onCreate finds the views, wires
 * the listeners, builds the presenter and asks it for the profile, which arrives in
 * setFleetManagerDetails. vehicleIdList is shared state: the chips built from the profile and from
 * spinner picks add ids to it, each chip's close icon removes its id, and updateFleetManager sends
 * the whole list. A new picture from the camera or gallery is held as base64 in
 * fleetManagerPofilePic, and getProfilePic falls back to encoding the image on screen.
 */
package com.cyvivo.transportmanager.activities.edit_fleet_manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.adapters.VehicleSpinnerAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.dialogs.ChooseDialog
import com.cyvivo.transportmanager.models.UpdateFleetManagerRequest
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.models.ViewFleetManager
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.ImagePicker
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.validations.Validations

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Acts as the presenter's view, the click handler for every tappable view, the ChooseDialog
 * listener for camera or gallery, and the listener for the additional-details checkbox.
 */
class EditFleetManager : BaseActivity(), EditFleetManagerView, View.OnClickListener, ChooseDialog.ChooseDialogListener,CompoundButton.OnCheckedChangeListener {

    var navBack_iv: ImageView? = null
    var userNameTitle_tv: TextView? = null
    var addressTitle_tv: TextView? = null
    var firstName_et: EditText? = null
    var lastName_et: EditText? = null
    var email_et: EditText? = null
    var mobileNumber_et: EditText? = null
    var gender_sp: Spinner? = null
    var nationality_ccp: CountryCodePicker? = null
    var city_et: EditText? = null
    var address_et: EditText? = null
    var groupName_et: EditText? = null
    var dob_tv: TextView? = null
    var internalNo_et: EditText? = null
    var joiningDate_tv: TextView? = null
    var addVehicles_sp: Spinner? = null
    var addVehicles_ll: LinearLayout? = null
    var addVehicles_iv: ImageView? = null
    var update_rl: RelativeLayout? = null
    var fleetManagerProfilePic_civ: CircleImageView? = null
    var fleetManagerProfilePic_rl: RelativeLayout? = null
    var addVehicles_cg: ChipGroup? = null
    var additionalDetails_ll: LinearLayout? = null
    var additionalDetails_cb: CheckBox? = null
    // The spinner reports a selection once when it is set up; that first one is ignored.
    var isIntial: Boolean = true
    var mDialog: TransparentProgressDialog? = null
    var mContext: Context? = null
    var mPresenter: EditFleetManagerPresenter? = null
    var imagePicker: ImagePicker? = null
    /**
     * Read from the intent by getId and sent back as fm_id in the update request.
     */
    var fleetManagerId: String? = ""
    /**
     * Base64 text of the picture to send. It is set by a camera or gallery result, or filled on
     * demand by getProfilePic from the image on screen.
     */
    var fleetManagerPofilePic: String? = ""
    /**
     * URL of the picture on record, taken from the loaded profile. getProfilePic encodes the image
     * on screen only when this is non-empty.
     */
    var fleetManagerProfilePicURL: String? = ""
    /**
     * Ids of the vehicles currently shown as chips, in the order they were added. The whole list
     * becomes vehicle_id in the update request.
     */
    var vehicleIdList: ArrayList<String>? =null
    /**
     * Group id from the loaded profile, sent back unchanged with the update.
     */
    var groupId:String? = null

    /**
     * The order matters: initView needs mContext, initListener needs the found views, and the
     * presenter must exist before the profile is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_fleet_manager)
        mContext = this
        initView()
        initListener()
        mPresenter = EditFleetManagerPresenter(this, EditFleetManagerInteractor())
        mDialog = TransparentProgressDialog(mContext)
        imagePicker = ImagePicker()
        // getId also assigns fleetManagerId itself, so this assignment stores the same value
        // again.
        fleetManagerId = getId()
        if (mPresenter != null) {
            mPresenter!!.callViewFleetManagerProfile(mContext!!, fleetManagerId!!)
        }
        // The list is created here. isVehicleAdded dereferences it with !!, and the chip callbacks
        // use it.
        vehicleIdList =  ArrayList<String>()
    }

    override fun initView() {
        navBack_iv = findViewById<ImageView>(R.id.img_back)
        userNameTitle_tv = findViewById<TextView>(R.id.tv_name)
        addressTitle_tv = findViewById<TextView>(R.id.tv_address)
        firstName_et = findViewById<EditText>(R.id.et_firstName)
        lastName_et = findViewById<EditText>(R.id.et_lastName)
        email_et = findViewById<EditText>(R.id.et_email)
        mobileNumber_et = findViewById<EditText>(R.id.et_mobile)
        gender_sp = findViewById<Spinner>(R.id.gender_sp)
        // mContext is set in onCreate before initView runs, so the !! on it holds here.
        UtilsLatest.setGenderlist(mContext!!,gender_sp!!)
        nationality_ccp = findViewById<CountryCodePicker>(R.id.nationality_ccp)
        city_et = findViewById<EditText>(R.id.et_city)
        address_et = findViewById<EditText>(R.id.et_address)
        groupName_et = findViewById<EditText>(R.id.group_name_et)
        dob_tv = findViewById<TextView>(R.id.tv_dob)
        internalNo_et = findViewById<EditText>(R.id.internal_no_et)
        joiningDate_tv = findViewById<TextView>(R.id.joining_date_tv)
        addVehicles_sp = findViewById<Spinner>(R.id.vehicles_sp)
        addVehicles_iv = findViewById<ImageView>(R.id.vehicles_iv)
        fleetManagerProfilePic_civ = findViewById<CircleImageView>(R.id.fleet_manager_profile_pic_civ)
        fleetManagerProfilePic_rl = findViewById<RelativeLayout>(R.id.fleet_manager_profile_pic_rl)
        update_rl = findViewById<RelativeLayout>(R.id.update_rl)
        addVehicles_cg = findViewById<ChipGroup>(R.id.vehicles_cg)
        addVehicles_ll = findViewById<LinearLayout>(R.id.vehicles_ll)
        additionalDetails_ll = findViewById<LinearLayout>(R.id.additional_details_ll)
        additionalDetails_cb = findViewById<CheckBox>(R.id.additional_details_cb)
    }

    /**
     * All clickable views go to onClick, which dispatches on view id. The checkbox goes to
     * onCheckedChanged.
     */
    override fun initListener() {
        navBack_iv!!.setOnClickListener(this)
        dob_tv!!.setOnClickListener(this)
        joiningDate_tv!!.setOnClickListener(this)
        addVehicles_iv!!.setOnClickListener(this)
        addVehicles_ll!!.setOnClickListener(this)
        fleetManagerProfilePic_rl!!.setOnClickListener(this)
        additionalDetails_cb!!.setOnCheckedChangeListener(this)
        update_rl!!.setOnClickListener(this)
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated calls do not stack
     * dialogs. It relies on mDialog having been created in onCreate.
     */
    override fun showProgress() {
        if (! mDialog?.isShowing!!) {
            mDialog?.show()
        }
    }

    /**
     * Dismisses only a dialog that is showing, so calling this more often than showProgress is
     * harmless.
     */
    override fun hideProgress() {
        if (mDialog?.isShowing!!) {
            mDialog?.dismiss()
        }
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext!!, message)
    }

    /**
     * Copies every profile field into its view. The header joins the names with a space, so "Ann"
     * and "Lee" show as "Ann Lee". gender and vehicles are dereferenced with !!, so the profile
     * must carry both.
     */
    override fun setFleetManagerDetails(viewFleetManager: ViewFleetManager) {

        if (userNameTitle_tv != null) {
            userNameTitle_tv!!.setText(viewFleetManager.first_name + " " + viewFleetManager.last_name)
        }
        if (addressTitle_tv != null) {
            addressTitle_tv!!.setText(viewFleetManager.address)
        }
        if (firstName_et != null) {
            firstName_et!!.setText(viewFleetManager.first_name)
        }
        if (lastName_et != null) {
            lastName_et!!.setText(viewFleetManager.last_name)
        }
        if (email_et != null) {
            email_et!!.setText(viewFleetManager.email)
        }
        if (mobileNumber_et != null) {
            mobileNumber_et!!.setText(viewFleetManager.contact_number)
        }
        if (gender_sp != null) {
            val gender = viewFleetManager.gender!!
            // getGenderPos maps the stored gender to a spinner index. updateFleetManager converts
            // back with getGender.
            val pos = UtilsLatest.getGenderPos(gender)
            gender_sp!!.setSelection(pos)
        }
        if (nationality_ccp != null) {
            // Nationality is kept as a country name code, the same form that
            // getSelectedCountryNameCode returns when the update is built.
            nationality_ccp!!.setCountryForNameCode(viewFleetManager.nationality)
        }
        if (city_et != null) {
            city_et!!.setText(viewFleetManager.city)
        }
        if (address_et != null) {
            address_et!!.setText(viewFleetManager.address)
        }
        if (groupName_et != null) {
            groupName_et!!.setText(viewFleetManager.group_name)
        }

        val vehiclesList: ArrayList<VehicleList> = viewFleetManager.vehicles!!
        // Assigned vehicles become chips and ids before the user picks more, so isVehicleAdded
        // rejects picks that repeat them.
        setSelectedVehicleList(vehiclesList)
        if (dob_tv != null) {
            dob_tv!!.setText(viewFleetManager.dob)
        }
        if (internalNo_et != null) {
            internalNo_et!!.setText(viewFleetManager.internal_no)
        }
        if (joiningDate_tv != null) {
            joiningDate_tv!!.setText(viewFleetManager.joining_date)
        }
        // Storing the URL tells getProfilePic that a picture is on record and can be re-encoded
        // from the view.
        fleetManagerProfilePicURL = viewFleetManager.profile_pic
        groupId = viewFleetManager.group_id
        UtilsLatest.setGlideImage(mContext, fleetManagerProfilePicURL, fleetManagerProfilePic_civ,1)
    }

    /**
     * The listener captures vehiclesList, so the spinner position indexes straight into this list.
     */
    override fun setVehiclesList(vehiclesList: ArrayList<VehicleList>) {
        val vehicleAdapter  = VehicleSpinnerAdapter(mContext!!, R.layout.item_places, vehiclesList)
        vehicleAdapter.setDropDownViewResource(R.layout.item_places)
        if (addVehicles_sp != null) {
            addVehicles_sp!!.setAdapter(vehicleAdapter)
        }
        addVehicles_sp!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Every selection after the first appends one vehicle and one chip. The ignored
                // first callback is the one the spinner fires when its adapter is set. The
                // layout's RepeatSelectionSpinner reports a pick of the item already selected too.
                if (!isIntial) {
                    val item = vehiclesList.get(position)
                    // A vehicle whose id is already in vehicleIdList is ignored, so picking the
                    // same vehicle twice leaves one chip.
                    if (!isVehicleAdded(item.getVehicle_id())) {
                        if (vehicleIdList != null) {
                            vehicleIdList!!.add(item.getVehicle_id())
                        }
                        val chip = Chip(mContext)
                        chip.setText(item.getVehicle_number())
                        // The tag keeps the VehicleList so the close handler can recover the
                        // vehicle id from the chip alone.
                        chip.setTag(item)
                        chip.setCloseIconEnabled(true)
                        chip.setChipIconTintResource(R.color.colorPrimary)
                        chip.setClickable(true)
                        chip.setCheckable(false)
                        if (addVehicles_cg != null) {
                            addVehicles_cg!!.addView(chip)
                        }
                        // Removing the chip and its id together keeps the chip group and
                        // vehicleIdList in step, so a closed vehicle is not sent.
                        chip.setOnCloseIconClickListener {
                            if (addVehicles_cg != null) {
                                addVehicles_cg!!.removeView(chip)
                            }
                            if (vehicleIdList != null) {
                                vehicleIdList?.remove(((chip.tag) as VehicleList).vehicle_id)
                            }

                        }
                    }
                }
                isIntial =  false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
    }

    /**
     * Builds the same chip as a spinner pick, but without the isVehicleAdded check, so every call
     * appends all of the given vehicles again.
     */
    fun setSelectedVehicleList(vehicles: ArrayList<VehicleList>) {
        for (item in vehicles) {
            if (vehicleIdList != null) {
                vehicleIdList!!.add(item.getVehicle_id())
            }
            val chip = Chip(mContext)
            chip.setText(item.getVehicle_number())
            chip.setTag(item)
            chip.setCloseIconEnabled(true)
            chip.setChipIconTintResource(R.color.colorPrimary)
            chip.setClickable(true)
            chip.setCheckable(false)
            if (addVehicles_cg != null) {
                addVehicles_cg!!.addView(chip)
            }
            chip.setOnCloseIconClickListener {
                if (addVehicles_cg != null) {
                    addVehicles_cg!!.removeView(chip)
                }
                if (vehicleIdList != null) {
                    vehicleIdList?.remove(((chip.tag) as VehicleList).vehicle_id)
                }

            }
        }
    }

    /**
     * Shows the server's message and closes the screen, returning to the caller.
     */
    override fun onUpdateFleetManagerSuccess(message: String?) {
        Utils.setSuccessMessage(mContext!!, message)
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> {
                finish()
            }
            // Both date fields open a picker that writes the chosen date into the tapped TextView.
            // updateFleetManager reads it back from there.
            R.id.tv_dob -> {
                UtilsLatest.openDatePickerDialog(mContext!!, dob_tv!!)
            }
            R.id.joining_date_tv -> {
                UtilsLatest.openDatePickerDialog(mContext!!, joiningDate_tv!!)
            }
            // The icon and the row both open the spinner's dropdown by simulating a tap on it.
            R.id.vehicles_iv,R.id.vehicles_ll -> {
                if (addVehicles_sp != null) {
                    addVehicles_sp!!.performClick()
                }
            }
            R.id.fleet_manager_profile_pic_rl -> {
                // The dialog calls back onCamera or onGallery depending on the choice.
                ChooseDialog(mContext!!, this).show()
            }

            R.id.update_rl -> {
                updateFleetManager()
            }
        }
    }

    /**
     * Reads every field as text. With a safe call on a null view, toString gives the text "null"
     * rather than failing.
     */
    fun updateFleetManager(){
        val userName = firstName_et?.text.toString()
        val lastName = lastName_et?.text.toString()
        val email = email_et?.text.toString()
        val mobileNumber = mobileNumber_et?.text.toString()
        val gender = gender_sp?.selectedItem.toString()
        val nationality = nationality_ccp?.getSelectedCountryNameCode().toString()
        val city = city_et?.text.toString()
        val address = address_et?.text.toString()
        val groupName = groupName_et?.text.toString()
        val dateofbirth = dob_tv?.text.toString()
        val internalNo = internalNo_et?.text.toString()
        val joiningDate = joiningDate_tv?.text.toString()

        // Validation is one chain: the first failing check shows its error and nothing is sent.
        // The first name is required. Last name, email, mobile, address, internal number and city
        // are optional but must be valid when filled.
        if (! Validations.checkUserName(userName)) {
            if (firstName_et != null) {
                firstName_et!!.setError(getString(R.string.please_enter_a_valid_first_name_txt))
            }
        } else if (!(Validations.checkEmpty(lastName)) && ! Validations.checkUserName(lastName)) {
            if (lastName_et != null) {
                lastName_et!!.setError(getString(R.string.please_enter_a_valid_last_name_txt))
            }
        } else if (!(Validations.checkEmpty(email)) && ! Validations.checkEmailId(email)) {
            if (email_et != null) {
                email_et!!.setError(getString(R.string.please_enter_a_valid_email_id_txt))
            }
        } else if (!(Validations.checkEmpty(mobileNumber)) && ! Validations.checkPhoneNumber(mobileNumber)) {
            if (mobileNumber_et != null) {
                mobileNumber_et!!.setError(getString(R.string.please_enter_a_valid_phone_number_txt))
            }
        } else if (Validations.checkEmpty(email) && Validations.checkEmpty(mobileNumber)) {
            Utils.setErrorMessage(mContext, getString(R.string.please_enter_an_email_id_or_mobile_number_txt))
        } else if (!(Validations.checkEmpty(address)) && ! Validations.checkAddress(address)) {
            if (address_et != null) {
                address_et!!.setError(getString(R.string.please_enter_a_valid_address_txt))
            }
        } else if (!(Validations.checkEmpty(internalNo)) && ! Validations.checkText(internalNo)) {
            if (internalNo_et != null) {
                internalNo_et!!.setError(getString(R.string.please_enter_a_valid_internal_no_txt))
            }
        } else if (!(Validations.checkEmpty(city)) && ! Validations.checkPlace(city)) {
            if (city_et != null) {
                city_et!!.setError(getString(R.string.please_enter_a_valid_city_txt))
            }
        } else if ((! Validations.checkEmpty(groupName)) && Validations.checkPlace(groupName)) {
            // isNullOrEmpty covers both a missing list and one whose chips were all closed.
            if(vehicleIdList.isNullOrEmpty()){
                Utils.setErrorMessage(mContext!!,  getString(R.string.please_add_vehicles_to_fleet_manager_txt))
            }else{
                val updateFleetManagerRequest = UpdateFleetManagerRequest()
                updateFleetManagerRequest.fm_id = fleetManagerId
                updateFleetManagerRequest.group_id = groupId
                updateFleetManagerRequest.first_name = userName
                updateFleetManagerRequest.last_name = lastName
                updateFleetManagerRequest.email = email
                updateFleetManagerRequest.contact_number = mobileNumber
                // The spinner's displayed text is turned back into the stored gender value.
                updateFleetManagerRequest.gender = UtilsLatest.getGender(gender)
                updateFleetManagerRequest.nationality = nationality
                updateFleetManagerRequest.city = city
                updateFleetManagerRequest.address = address
                // Both dates are converted from the picker's display text with
                // UtilsLatest.getDateYYYYMMDD before sending.
                updateFleetManagerRequest.dob = UtilsLatest.getDateYYYYMMDD(dateofbirth)
                updateFleetManagerRequest.internal_no = internalNo
                updateFleetManagerRequest.joining_date = UtilsLatest.getDateYYYYMMDD(joiningDate)
                // This may encode the image on screen now, if no new picture was picked.
                updateFleetManagerRequest.profile_pic = getProfilePic()
                updateFleetManagerRequest.group_name=groupName
                // The request holds a reference to the same list object, not a copy.
                updateFleetManagerRequest.vehicle_id=vehicleIdList
                if (mPresenter != null) {
                    mPresenter!!.callUpdateFleetManagerProfile(mContext!!, updateFleetManagerRequest)
                }
            }
        } else {
            if (groupName_et != null) {
                groupName_et!!.setError(getString(R.string.please_enter_a_valid_group_name_txt))
            }
        }
    }

    fun getId(): String {
        // The cast to a non-null String throws if the extra is absent or is not a String.
        val id = getIntent().getSerializableExtra(Constants.FLEET_MANAGER_ID) as String
        fleetManagerId = id
        return id
    }

    override fun onCamera() {
        // The camera opens here only when the check passes. Otherwise it opens from
        // onRequestPermissionsResult under CAMERA_STORAGE_REQUEST_CODE once permission is granted.
        if (Permissions.checkCameraStoragePermission(mContext!!)) {
            if (imagePicker != null) {
                imagePicker!!.openCamera(this)
            }
        }
    }

    override fun onGallery() {
        // The gallery opens here only when the check passes. Otherwise it opens from
        // onRequestPermissionsResult under STORAGE_REQUEST_CODE.
        if (Permissions.checkStoragePermission(mContext!!)) {
            if (imagePicker != null) {
                imagePicker!!.openGallery(this)
            }
        }
    }

    /**
     * A picture already picked or encoded is returned as is. Otherwise, when a URL is on record,
     * the image on screen is encoded once and cached in fleetManagerPofilePic for later calls.
     * With neither, the field is returned unchanged.
     */
    public fun getProfilePic(): String? {
        if (fleetManagerPofilePic.isNullOrEmpty()) {
            if (!fleetManagerProfilePicURL.isNullOrEmpty()) {
                // Only a BitmapDrawable, a finished load, is encoded. Anything else sends an empty
                // picture, which keeps the one on record.
                val bitmap: Bitmap? = (fleetManagerProfilePic_civ?.getDrawable() as? BitmapDrawable)?.getBitmap()
                fleetManagerPofilePic = UtilsLatest.encodeTobase64(bitmap)
            }
        }
        return fleetManagerPofilePic
    }

    /**
     * Any change of the checkbox toggles the panel. isChecked is not read, so the panel follows
     * the number of toggles, not the checked state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        showHideAdditionalDetails()
    }

    fun showHideAdditionalDetails() {
        // A GONE panel becomes visible and takes focus. A visible or INVISIBLE panel becomes GONE.
        if (additionalDetails_ll?.getVisibility() == View.GONE) {
            additionalDetails_ll?.setVisibility(View.VISIBLE)
            additionalDetails_ll?.requestFocus()
        } else {
            additionalDetails_ll?.setVisibility(View.GONE)
        }
    }

    /**
     * This is a membership test by id against vehicleIdList, which must already exist when it
     * runs.
     */
    fun isVehicleAdded(vehicleId: String): Boolean {
        if (vehicleIdList!!.contains(vehicleId)) {
            return true
        } else {
            return false
        }
    }

    /**
     * Both branches act only on RESULT_OK. The earlier load into the view is cleared before the
     * picked image is set, and the picked bitmap is encoded so getProfilePic returns it instead of
     * re-encoding.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ImagePicker.CAMERA_REQUEST -> {
                if (resultCode == RESULT_OK) {
                    UtilsLatest.clearGlideImage(mContext!!, fleetManagerProfilePic_civ)
                    val bitmap = if (imagePicker != null) imagePicker!!.capturedBitmap else null
                    if (bitmap != null) {
                        if (fleetManagerProfilePic_civ != null) {
                            fleetManagerProfilePic_civ!!.setImageBitmap(bitmap)
                        }
                        // Encoding now makes this capture the picture sent on update.
                        fleetManagerPofilePic = UtilsLatest.encodeTobase64(bitmap)
                        if (imagePicker != null) {
                            // The captured image file is removed once its bitmap has been shown
                            // and encoded.
                            imagePicker!!.deleteFile()
                        }
                    }
                }
            }
            ImagePicker.GALLERY_REQUEST -> {
                if (resultCode == RESULT_OK) {
                    UtilsLatest.clearGlideImage(mContext!!, fleetManagerProfilePic_civ)
                    // data is dereferenced with !!, so a RESULT_OK from the gallery must carry an
                    // intent.
                    var bitmap = if (imagePicker != null) imagePicker!!.getBitmapGallery(mContext!!, data!!) else null
                    if (bitmap != null) {
                        if (fleetManagerProfilePic_civ != null) {
                            fleetManagerProfilePic_civ!!.setImageBitmap(bitmap)
                        }
                        fleetManagerPofilePic = UtilsLatest.encodeTobase64(bitmap)
                    }
                }
            }
        }
    }

    /**
     * This finishes what onCamera and onGallery started when permission was missing. For the
     * camera code, one result or two results all granted opens the camera, and any other count
     * shows an error. For example, [GRANTED, DENIED] does nothing at all.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            Permissions.CAMERA_STORAGE_REQUEST_CODE -> {
                if (grantResults.size == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (imagePicker != null) {
                            imagePicker!!.openCamera(this)
                        }
                    }
                } else if (grantResults.size == 2) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (imagePicker != null) {
                            imagePicker!!.openCamera(this)
                        }
                    }
                } else {
                    Utils.setErrorMessage(mContext, getString(R.string.please_grand_permission_to_access_camera_txt))
                }
            }
            // The gallery opens only if the first result is granted. An empty result array, as
            // from a cancelled request, shows the error message.
            Permissions.STORAGE_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (imagePicker != null) {
                    imagePicker!!.openGallery(this)
                }
            } else {
                Utils.setErrorMessage(mContext, getString(R.string.please_grand_permission_to_access_gallery_txt))
            }
        }
    }
}
