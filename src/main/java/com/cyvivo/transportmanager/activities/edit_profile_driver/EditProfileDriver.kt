/*
 * Lets a user edit one driver's profile: it loads the driver from the server, shows the data in a
 * form, checks the edited values and sends them back. onCreate reads the driver id from the
 * launching Intent and asks EditProfileDriverPresenter for the driver. The presenter answers
 * through the EditProfileDriverView callbacks: setDriverDetails fills the form, setError shows
 * failures, and showProgress and hideProgress drive the dialog. Tapping update validates the
 * fields in a fixed order, builds an UpdateDriverRequest and hands it back to the presenter;
 * onUpdateDriverSuccess then closes the screen. A new picture comes from ChooseDialog through the
 * camera or gallery intents and onActivityResult, which stores it as base64 in profilePic for the
 * next update.
 */
package com.cyvivo.transportmanager.activities.edit_profile_driver

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.adapters.ViewDriver
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.dialogs.ChooseDialog
import com.cyvivo.transportmanager.models.UpdateDriverRequest
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.ImagePicker
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.validations.Validations.Companion.checkAddress
import com.cyvivo.transportmanager.validations.Validations.Companion.checkEmailId
import com.cyvivo.transportmanager.validations.Validations.Companion.checkEmpty
import com.cyvivo.transportmanager.validations.Validations.Companion.checkNumber
import com.cyvivo.transportmanager.validations.Validations.Companion.checkPhoneNumber
import com.cyvivo.transportmanager.validations.Validations.Companion.checkPlace
import com.cyvivo.transportmanager.validations.Validations.Companion.checkText
import com.cyvivo.transportmanager.validations.Validations.Companion.checkUserName

import de.hdodenhof.circleimageview.CircleImageView

class EditProfileDriver : BaseActivity(), View.OnClickListener, EditProfileDriverView,
    ChooseDialog.ChooseDialogListener {
    /**
     * Holds the activity itself once onCreate runs; the many mContext!! uses below depend on that
     * assignment having happened.
     */
    private var mContext: Context? = null
    var back_iv: ImageView? = null
    var userNameTitle_tv: TextView? = null
    var addressTitle_tv: TextView? = null

    //personal details
    var firstName_et: EditText? = null
    var lastName_et: EditText? = null
    var email_et: EditText? = null
    var mobileNumber_et: EditText? = null
    var gender_sp: Spinner? = null
    var nationality_ccp: CountryCodePicker? = null
    var city_et: EditText? = null
    var address_et: EditText? = null
    var dob_tv: TextView? = null

    //licence
    var licenseNo_et: EditText? = null
    var licenseType_sp: Spinner? = null
    var licenseIssueDate_tv: TextView? = null
    var licenseExpiryDate_tv: TextView? = null
    var licenseArea_et: EditText? = null

    //work info
    var mifareCardID_et: EditText? = null
    var internalNo_et: EditText? = null
    var joiningDate_tv: TextView? = null
    var experience_et: EditText? = null

    //picture
    var driverProfilePic_civ: CircleImageView? = null
    var driverProfilePic_rl: RelativeLayout? = null
    var update_btn: Button? = null
    var imagePicker: ImagePicker? = null
    var mPresenter: EditProfileDriverPresenter? = null
    var mDialog: TransparentProgressDialog? = null
    /**
     * Filled from the launching Intent in onCreate, and sent as driver_id so the server knows
     * which driver to update.
     */
    var driverId: String? = null
    /**
     * Base64 text of a picture picked in this session, or of the shown picture once dProfilePic
     * has re-encoded it; empty until one of those happens.
     */
    var profilePic: String? = ""
    /**
     * The profile_pic value from the last ViewDriver load; dProfilePic only re-encodes the shown
     * image when this is non-empty.
     */
    var driverProfilePic: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, since every findViewById there looks up views in
        // it.
        setContentView(R.layout.activity_edit_profile_driver)
        // Set before initView, which passes mContext!! to the spinner setup helpers.
        mContext = this
        initView()
        initListener()
        mPresenter = EditProfileDriverPresenter(this, EditProfileDriverInteractor())
        mDialog = TransparentProgressDialog(mContext)
        imagePicker = ImagePicker()
        driverId = vehicleDriverId
        // Runs last so the form views, spinner lists and dialog all exist before the presenter can
        // call back with driver data or progress; driverId!! cannot be null here because
        // vehicleDriverId always returns a String.
        mPresenter?.callViewDriver(mContext!!, driverId!!)
    }

    override fun initView() {
        back_iv = findViewById<ImageView>(R.id.img_back)
        userNameTitle_tv = findViewById<TextView>(R.id.tv_name)
        addressTitle_tv = findViewById<TextView>(R.id.tv_address)
        firstName_et = findViewById<EditText>(R.id.et_firstName)
        lastName_et = findViewById<EditText>(R.id.et_lastName)
        email_et = findViewById<EditText>(R.id.et_email)
        mobileNumber_et = findViewById<EditText>(R.id.et_mobile)
        gender_sp = findViewById<Spinner>(R.id.gender_sp)
        // The gender list is filled here, before any load, so that setDriverDetails has items to
        // select when it calls setSelection.
        UtilsLatest.setGenderlist(mContext!!, gender_sp!!)
        nationality_ccp = findViewById<CountryCodePicker>(R.id.nationality_ccp)
        city_et = findViewById<EditText>(R.id.et_city)
        address_et = findViewById<EditText>(R.id.et_address)
        dob_tv = findViewById<TextView>(R.id.tv_dob)
        licenseNo_et = findViewById<EditText>(R.id.licence_no_et)
        licenseType_sp = findViewById<Spinner>(R.id.license_type_sp)
        // Fills the license type list up front for the same reason as the gender list:
        // setDriverDetails selects a position in it.
        UtilsLatest.setLicenseTypelist(mContext!!, licenseType_sp!!)
        licenseIssueDate_tv = findViewById<TextView>(R.id.license_issue_date_tv)
        licenseExpiryDate_tv = findViewById<TextView>(R.id.license_expiry_date_tv)
        licenseArea_et = findViewById<EditText>(R.id.license_area_et)
        mifareCardID_et = findViewById<EditText>(R.id.mifare_card_id_et)
        internalNo_et = findViewById<EditText>(R.id.internal_no_et)
        joiningDate_tv = findViewById<TextView>(R.id.joining_date_tv)
        experience_et = findViewById<EditText>(R.id.experience_et)
        driverProfilePic_civ = findViewById<CircleImageView>(R.id.driver_profile_pic_civ)
        driverProfilePic_rl = findViewById<RelativeLayout>(R.id.driver_profile_pic_rl)
        update_btn = findViewById<Button>(R.id.update_btn)
    }

    override fun initListener() {
        // One shared listener serves every clickable view; onClick tells them apart by view id.
        back_iv?.setOnClickListener(this)
        driverProfilePic_rl?.setOnClickListener(this)
        dob_tv?.setOnClickListener(this)
        joiningDate_tv?.setOnClickListener(this)
        licenseIssueDate_tv?.setOnClickListener(this)
        licenseExpiryDate_tv?.setOnClickListener(this)
        update_btn?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            // This activity is passed as the ChooseDialogListener, so the user's choice comes back
            // through onCamera or onGallery below.
            R.id.driver_profile_pic_rl -> ChooseDialog(mContext!!, this).show()
            // Each date view opens a picker bound to that same TextView, so the chosen date is the
            // text later read back on update.
            R.id.tv_dob -> UtilsLatest.openDatePickerDialog(mContext!!, dob_tv!!)
            R.id.license_issue_date_tv -> UtilsLatest.openDatePickerDialog(
                mContext!!,
                licenseIssueDate_tv!!
            )
            R.id.license_expiry_date_tv -> UtilsLatest.openDatePickerDialog(
                mContext!!,
                licenseExpiryDate_tv!!
            )
            R.id.joining_date_tv -> UtilsLatest.openDatePickerDialog(mContext!!, joiningDate_tv!!)
            R.id.update_btn -> {
                // Spinners give their selected item's text and the country picker gives its
                // selected name code, so every value here is a String.
                val firstName: String = firstName_et?.text.toString()
                val lastName: String = lastName_et?.text.toString()
                val email: String = email_et?.text.toString()
                val mobileNumber: String = mobileNumber_et?.text.toString()
                val gender: String = gender_sp?.selectedItem.toString()
                val nationality: String = nationality_ccp?.selectedCountryNameCode.toString()
                val city: String = city_et?.text.toString()
                val address: String = address_et?.text.toString()
                val dob: String = dob_tv?.text.toString()
                val licenseNo: String = licenseNo_et?.text.toString()
                val licenseType: String = licenseType_sp?.selectedItem.toString()
                val licenseIssueDate: String = licenseIssueDate_tv?.text.toString()
                val licenseExpiryDate: String = licenseExpiryDate_tv?.text.toString()
                val licenseArea: String = licenseArea_et?.text.toString()
                val mifareCardID: String = mifareCardID_et?.text.toString()
                val internalNo: String = internalNo_et?.text.toString()
                val joiningDate: String = joiningDate_tv?.text.toString()
                val experience: String = experience_et?.text.toString()

                // The branches are tested in order and only the first failing one acts: it marks
                // that field and nothing is sent. The first name is the only field that is always
                // checked; the other fields are checked only when they are non-empty. For example,
                // a first name that passes with email "abc" and an empty mobile stops at the email
                // branch, not at the email-or-mobile rule.
                when {
                    !checkUserName(firstName) -> firstName_et?.setError(getString(R.string.please_enter_a_valid_first_name_txt))
                    !checkEmpty(lastName) && !checkUserName(lastName) -> lastName_et?.setError(
                        getString(
                            R.string.please_enter_a_valid_last_name_txt
                        )
                    )
                    !checkEmpty(email) && !checkEmailId(email) -> email_et?.setError(
                        getString(
                            R.string.please_enter_a_valid_email_id_txt
                        )
                    )
                    !checkEmpty(mobileNumber) && !checkPhoneNumber(mobileNumber) -> mobileNumber_et?.setError(
                        getString(R.string.please_enter_a_valid_phone_number_txt)
                    )
                    // Email and mobile are each optional, but at least one must be present. Only
                    // this case reports through a message rather than a field error, since it
                    // concerns two fields at once.
                    checkEmpty(email) && checkEmpty(mobileNumber) -> Utils.setErrorMessage(
                        mContext,
                        getString(R.string.please_enter_an_email_id_or_mobile_number_txt)
                    )
                    !checkEmpty(city) && !checkPlace(city) -> city_et?.setError(getString(R.string.please_enter_a_valid_city_txt))
                    !checkEmpty(address) && !checkAddress(address) -> address_et?.setError(
                        getString(
                            R.string.please_enter_a_valid_address_txt
                        )
                    )
                    !checkEmpty(licenseNo) && !checkText(licenseNo) -> licenseNo_et?.setError(
                        getString(
                            R.string.please_enter_a_valid_license_number_txt
                        )
                    )
                    !checkEmpty(licenseArea) && !checkText(licenseArea) -> licenseArea_et?.setError(
                        getString(
                            R.string.please_enter_a_valid_license_area_txt
                        )
                    )
                    !checkEmpty(mifareCardID) && !checkText(mifareCardID) -> mifareCardID_et?.setError(
                        getString(
                            R.string.please_enter_a_valid_mifare_card_id_txt
                        )
                    )
                    !checkEmpty(internalNo) && !checkText(internalNo) -> internalNo_et?.setError(
                        getString(
                            R.string.please_enter_a_valid_internal_no_txt
                        )
                    )
                    !checkEmpty(experience) && !checkNumber(experience) -> experience_et?.setError(
                        getString(
                            R.string.please_enter_a_valid_experience_txt
                        )
                    )
                    else -> {
                        // Reached only when every check above passed. The shown values are copied
                        // as typed, except for gender and the four dates, which are converted
                        // first.
                        val request: UpdateDriverRequest = UpdateDriverRequest()
                        request.driver_id = driverId
                        request.first_name = firstName
                        request.last_name = lastName
                        request.email = email
                        request.contact_number = mobileNumber
                        // Maps the spinner's shown text back to the gender value sent to the
                        // server; setDriverDetails goes the other way with getGenderPos.
                        request.gender = UtilsLatest.getGender(gender)
                        request.nationality = nationality
                        request.city = city
                        request.address = address
                        // Date views hold text set through getDateDDMMYYYY or the picker; each one
                        // is passed through getDateYYYYMMDD before it is sent.
                        request.dob = UtilsLatest.getDateYYYYMMDD(dob)
                        request.license_number = licenseNo
                        request.license_type = licenseType
                        request.license_issue_date = UtilsLatest.getDateYYYYMMDD(licenseIssueDate)
                        request.license_expiry_date =
                            UtilsLatest.getDateYYYYMMDD(
                                licenseExpiryDate
                            )
                        request.license_area = licenseArea
                        request.mifarecard_id = mifareCardID
                        request.internal_no = internalNo
                        request.joining_date = UtilsLatest.getDateYYYYMMDD(joiningDate)
                        request.experience = experience
                        // Reading dProfilePic may re-encode the picture now shown and store it in
                        // profilePic; see its comment.
                        request.profile_pic = dProfilePic
                        mPresenter?.callUpdateDriver(mContext!!, request)
                    }
                }
            }
        }
    }

    override fun showProgress() {
        // mDialog is dereferenced with !!, so this must not run before onCreate has created the
        // dialog.
        if (!mDialog?.isShowing!!) mDialog?.show()
    }

    override fun hideProgress() {
        // Dismisses only a dialog that is showing; like showProgress, it needs mDialog to exist.
        if (mDialog?.isShowing!!) mDialog?.dismiss()
    }

    /**
     * Called by ChooseDialog. When the check passes, the camera opens here; otherwise
     * onRequestPermissionsResult opens it after a grant under CAMERA_STORAGE_REQUEST_CODE.
     */
    override fun onCamera() {
        //show camera intent
        if (Permissions.checkCameraStoragePermission(mContext!!)) imagePicker?.openCamera(this)
    }

    /**
     * Called by ChooseDialog; the gallery opens here or from onRequestPermissionsResult after a
     * grant under STORAGE_REQUEST_CODE.
     */
    override fun onGallery() {
        //show gallery intent
        if (Permissions.checkStoragePermission(mContext!!)) imagePicker?.openGallery(this)
    }

    /**
     * Picture sent with the update. A newly picked image is already in profilePic. With no new
     * pick but a server picture on record, the bitmap now shown is re-encoded to base64, so the
     * update still carries a picture. Any drawable but a BitmapDrawable (a load not finished)
     * sends an empty picture, which keeps the one on record. The result is kept in profilePic, so
     * later reads reuse it.
     */
    val dProfilePic: String?
        get() {
            if (profilePic.isNullOrEmpty()) {
                if (!driverProfilePic.isNullOrEmpty()) {
                    val bitmap: Bitmap? =
                        (driverProfilePic_civ?.drawable as? BitmapDrawable)?.getBitmap()
                    profilePic = UtilsLatest.encodeTobase64(bitmap)
                }
            }
            return profilePic
        }

    /**
     * Presenter failures are shown as a message, not as a field error, since they are not tied to
     * one input.
     */
    override fun setError(message: String) {
        Utils.setErrorMessage(mContext, message)
    }

    // view driver
    override fun setDriverDetails(viewDriver: ViewDriver) {
        // The header shows first and last name joined by one space, and the address below it,
        // above the editable copies of the same values.
        userNameTitle_tv?.setText(viewDriver.first_name + " " + viewDriver.last_name)
        addressTitle_tv?.setText(viewDriver.address)
        firstName_et?.setText(viewDriver.first_name)
        lastName_et?.setText(viewDriver.last_name)
        email_et?.setText(viewDriver.email)
        mobileNumber_et?.setText(viewDriver.contact_number)
        // gender and license_type are dereferenced with !!, so a ViewDriver missing either one
        // throws here instead of filling the form.
        gender_sp?.setSelection(UtilsLatest.getGenderPos(viewDriver.gender!!))
        nationality_ccp?.setCountryForNameCode(viewDriver.nationality)
        city_et?.setText(viewDriver.city)
        address_et?.setText(viewDriver.address)
        dob_tv?.setText(UtilsLatest.getDateDDMMYYYY(viewDriver.dob))
        licenseNo_et?.setText(viewDriver.license_number)
        licenseType_sp?.setSelection(
            UtilsLatest.getLicenseTypePos(
                mContext!!,
                viewDriver.license_type!!
            )
        )
        licenseIssueDate_tv?.setText(UtilsLatest.getDateDDMMYYYY(viewDriver.license_issue_date))
        licenseExpiryDate_tv?.setText(UtilsLatest.getDateDDMMYYYY(viewDriver.license_expiry_date))
        licenseArea_et?.setText(viewDriver.license_area)
        mifareCardID_et?.setText(viewDriver.mifarecard_id)
        internalNo_et?.setText(viewDriver.internal_no)
        joiningDate_tv?.setText(UtilsLatest.getDateDDMMYYYY(viewDriver.joining_date))
        experience_et?.setText(viewDriver.experience)
        // Kept so dProfilePic knows a server picture exists and can re-encode it when no new one
        // is picked.
        driverProfilePic = viewDriver.profile_pic
        UtilsLatest.setGlideImage(
            mContext,
            viewDriver.profile_pic,
            driverProfilePic_civ,
            1
        )
    }

    /**
     * Closes the screen right after the message, so a successful update leaves no edited form
     * open.
     */
    override fun onUpdateDriverSuccess(message: String) {
        Utils.setSuccessMessage(mContext, message)
        finish()
    }

    /**
     * Reads the id each time it is accessed and also stores it in driverId. A missing or null
     * extra makes the cast to String throw, so this screen must be started with a String under
     * Constants.DRIVER_ID.
     */
    val vehicleDriverId: String
        get() {
            driverId = intent.getSerializableExtra(Constants.DRIVER_ID) as String
            return driverId as String
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Both branches act only on RESULT_OK and on a non-null bitmap, so a cancelled or
            // failed pick keeps the current picture and profilePic unchanged.
            ImagePicker.CAMERA_REQUEST -> if (resultCode == RESULT_OK) {
                // The view was filled through Glide in setDriverDetails, so the Glide image is
                // cleared before the picked bitmap is set on the same view.
                UtilsLatest.clearGlideImage(mContext!!, driverProfilePic_civ)
                val bitmap: Bitmap? = imagePicker?.capturedBitmap
                if (bitmap != null) {
                    driverProfilePic_civ?.setImageBitmap(bitmap)
                    profilePic = UtilsLatest.encodeTobase64(bitmap)
                    // The captured file is deleted only after its bitmap has been shown and
                    // encoded into profilePic, so it is no longer needed.
                    imagePicker?.deleteFile()
                }
            }
            ImagePicker.GALLERY_REQUEST -> if (resultCode == RESULT_OK) {
                UtilsLatest.clearGlideImage(mContext!!, driverProfilePic_civ)
                // data!! relies on a gallery result with RESULT_OK carrying an Intent;
                // getBitmapGallery turns it into the bitmap that is shown and encoded.
                val bitmap: Bitmap? = imagePicker?.getBitmapGallery(mContext!!, data!!)
                if (bitmap != null) {
                    driverProfilePic_civ?.setImageBitmap(bitmap)
                    profilePic = UtilsLatest.encodeTobase64(bitmap)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // The camera request can return one or two results. Either way the camera opens only
            // when every result is granted. Any other count, such as an empty array, shows the
            // camera permission message.
            Permissions.CAMERA_STORAGE_REQUEST_CODE -> if (grantResults.size == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) imagePicker?.openCamera(
                    this
                )
            } else if (grantResults.size == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) imagePicker?.openCamera(
                    this
                )
            } else {
                Utils.setErrorMessage(mContext, getString(R.string.please_grand_permission_to_access_camera_txt))
            }
            // Opens the gallery only if the first result is granted; an empty or denied result
            // shows the gallery permission message.
            Permissions.STORAGE_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) imagePicker?.openGallery(
                this
            ) else Utils.setErrorMessage(
                mContext,
                getString(R.string.please_grand_permission_to_access_gallery_txt)
            )
        }
    }
}
