/*
 * Runs a screen for editing a user profile. On creation it builds an EditProfilePresenter around
 * an EditProfileInteractor and asks it to fetch the profile; the EditProfileView callbacks then
 * toggle the progress dialog, fill the spinners' option lists and fill the form. Pressing update
 * reads every field, stops at the first invalid one with an error on that field, and hands an
 * UpdateUserRequest to the presenter; on success it signals CustomCommunicator and closes. A new
 * picture goes through ChooseDialog, the permission checks, ImagePicker and onActivityResult,
 * which store it as base64 in profilePic for getProfilePic to send. The customer spinners are
 * shown and sent only when CommonInfo.isCustomer is true.
 */
package com.cyvivo.transportmanager.activities.edit_profile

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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.adapters.GenderSpinnerAdapter
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.dialogs.ChooseDialog
import com.cyvivo.transportmanager.dialogs.DatePickDialog
import com.cyvivo.transportmanager.models.UpdateUserRequest
import com.cyvivo.transportmanager.models.UserDetails
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.CustomCommunicator
import com.cyvivo.transportmanager.utils.ImagePicker
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.validations.Validations

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

/**
 * Acts as the presenter's view, its own click listener, and the ChooseDialog listener that
 * receives the camera or gallery choice.
 */
class EditProfile : BaseActivity(), View.OnClickListener,
    EditProfileView,
    ChooseDialog.ChooseDialogListener {
    private var back_iv: ImageView? = null
    private var mTvName: TextView? = null
    private var mTvEmail: TextView? = null
    private var mEtFirst: EditText? = null
    private var mEtLast: EditText? = null
    private var mSvGender: Spinner? = null
    private var mEtEmail: EditText? = null
    private var mEtMobile: EditText? = null
    private var mEtCity: EditText? = null
    private var mEtAddress: EditText? = null
    private var userProfilePic_civ: CircleImageView? = null
    private var userProfilePic_rl: RelativeLayout? = null
    private var mTvDob: TextView? = null
    private var ccp: CountryCodePicker? = null
    private var customerDetails_ll: LinearLayout? = null

    private var timeZone_sp: Spinner? = null
    private var currency_sp: Spinner? = null
    private var category_sp: Spinner? = null
    private var customerPlan_sp: Spinner? = null
    private var organizationType_sp: Spinner? = null
    private var businessDomainName_sp: Spinner? = null
    private var update_btn: Button? = null
    /**
     * Created in onCreate; the later calls that use !! on it rely on that having happened first.
     */
    private var mPresenter: EditProfilePresenter? = null
    private var mContext: Context? = null
    /**
     * Built in onCreate; showProgress and hideProgress use !! on it, so they must not run before
     * onCreate.
     */
    private var mDialog: TransparentProgressDialog? = null
    /**
     * Holds user_profile_pic from the last loaded profile; a non-empty value is what lets
     * getProfilePic fall back to the shown image.
     */
    private var userProfilePic: String? = ""
    private var imagePicker: ImagePicker? = null
    private var datePickDialog: DatePickDialog? = null
    /**
     * Overwritten by every list setter and by setGendelist, so it ends up holding whichever
     * adapter was assigned last; each spinner keeps its own adapter reference.
     */
    private var genderSpinnerAdapter: GenderSpinnerAdapter? = null //setting adapter for spinner
    /**
     * Base64 of the newest picked image, empty until onActivityResult or the getProfilePic
     * fallback fills it.
     */
    private var profilePic: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        mContext = this
        mPresenter = EditProfilePresenter(
            this,
            EditProfileInteractor()
        )
        // Created before the profile request so that a showProgress callback from the presenter
        // finds a dialog.
        mDialog = TransparentProgressDialog(mContext)
        // Views must be looked up before initListener wires them and before the profile fetch
        // fills them; setUserData uses !! on several of these fields.
        initView()
        initListener()
        // Created after the views; onCamera, onGallery and the permission callback all check it
        // for null before use.
        imagePicker = ImagePicker()
        // Issued last, once every view and helper exists, because its results are written straight
        // into the form.
        mPresenter!!.callGetProfileApi(mContext!!)
    }

    override fun initView() {
        back_iv = findViewById(R.id.img_back)
        mTvName = findViewById(R.id.tv_name)
        mTvEmail = findViewById(R.id.tv_email)
        mEtFirst = findViewById(R.id.et_firstName)
        mEtLast = findViewById(R.id.et_lastName)
        mSvGender = findViewById(R.id.spinner_items)
        // The gender list is attached right away, so the later setSelection in setUserData has
        // items to pick from.
        setGendelist(mSvGender!!)
        mEtEmail = findViewById(R.id.et_email)
        mEtMobile = findViewById(R.id.et_mobile)
        mEtCity = findViewById(R.id.et_city)
        mEtAddress = findViewById(R.id.et_address)
        userProfilePic_civ = findViewById(R.id.user_profile_pic_civ)
        userProfilePic_rl = findViewById(R.id.user_profile_pic_rl)
        mTvDob = findViewById(R.id.tv_dob)
        customerDetails_ll = findViewById(R.id.customer_details_ll)
        ccp = findViewById(R.id.ccp)
        timeZone_sp = findViewById(R.id.time_zone_sp)
        currency_sp = findViewById(R.id.currency_sp)
        category_sp = findViewById(R.id.customer_category_sp)
        customerPlan_sp = findViewById(R.id.customer_plan_sp)
        organizationType_sp =
            findViewById(R.id.customer_organisation_type_sp)
        businessDomainName_sp =
            findViewById(R.id.customer_business_domain_name_sp)
        update_btn = findViewById(R.id.update_btn)
        // The customer block's visibility is set once here; if the layout is missing, the early
        // return leaves everything as it is.
        if (CommonInfo.isCustomer(mContext!!)){
            if (customerDetails_ll == null) return
            customerDetails_ll!!.visibility = View.VISIBLE
        }else{
            if (customerDetails_ll == null) return
            customerDetails_ll!!.visibility = View.GONE
        }
    }

    override fun initListener() {
        back_iv?.setOnClickListener(this)
        userProfilePic_rl?.setOnClickListener(this)
        mTvDob?.setOnClickListener(this)
        update_btn?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.tv_dob -> {
                // The date from get20YearEarlyDateYYYYMMDD is passed as the dialog's starting
                // value, and mTvDob is handed over as the view the dialog works with.
                val dobDate =
                    UtilsLatest.get20YearEarlyDateYYYYMMDD()
                datePickDialog = DatePickDialog(
                    dobDate,
                    mTvDob
                )
                datePickDialog!!.show(supportFragmentManager, Constants.DATE_PICKER)
            }
            R.id.update_btn -> {
                // A missing view gives a null text, and toString on null yields the literal string
                // "null", which then goes through validation like any other input.
                val firstName = mEtFirst?.text.toString()
                val lastName = mEtLast?.text.toString()
                val gender = UtilsLatest.getGender(mSvGender?.selectedItem.toString())
                val emailId = mEtEmail?.text.toString()
                val mobileNo = mEtMobile?.text.toString()
                val city = mEtCity?.text.toString()
                val nationality = ccp?.selectedCountryNameCode.toString()
                val address = mEtAddress?.text.toString()
                val dob = mTvDob?.text.toString()
                // Checks run in screen order and the first failure returns, so only one field
                // shows an error per press; first name and email are always format-checked.
                if (!Validations.checkUserName(firstName)) {
                    mEtFirst?.error = getString(R.string.please_enter_a_valid_first_name_txt)
                    return
                }
                // Last name, mobile, city and address are optional: their format check runs only
                // when checkEmpty is false for them.
                if (!Validations.checkEmpty(lastName) && !Validations.checkUserName(lastName)) {
                    mEtLast?.error = getString(R.string.please_enter_a_valid_last_name_txt)
                    return
                }
                if (!Validations.checkEmailId(emailId)) {
                    mEtEmail?.error = getString(R.string.please_enter_a_valid_email_id_txt)
                    return
                }
                if (!Validations.checkEmpty(mobileNo) && !Validations.checkPhoneNumber(mobileNo)) {
                    mEtMobile?.error = getString(R.string.please_enter_a_valid_phone_number_txt)
                    return
                }
                if (!Validations.checkEmpty(city) && !Validations.checkPlace(city)) {
                    mEtCity?.error = getString(R.string.please_enter_a_valid_city_txt)
                    return
                }
                if (!Validations.checkEmpty(address) && !Validations.checkAddress(address)) {
                    mEtAddress?.error = getString(R.string.please_enter_a_valid_address_txt)
                    return
                }
                // Built only after every check passed, so a rejected press sends nothing.
                val updateUserRequest = UpdateUserRequest()
                updateUserRequest.user_name = firstName
                updateUserRequest.user_last_name = lastName
                updateUserRequest.user_gender = gender
                updateUserRequest.user_email = emailId
                updateUserRequest.user_mobile = mobileNo
                updateUserRequest.user_city = city
                updateUserRequest.user_nationality = nationality
                updateUserRequest.user_address = address
                // The text view holds the form written by getDateDDMMYYYY in setUserData or by the
                // date dialog; getDateYYYYMMDD converts it back for the request.
                updateUserRequest.user_dob = UtilsLatest.getDateYYYYMMDD(dob)
                // May encode the bitmap currently shown and cache it in profilePic as a side
                // effect.
                updateUserRequest.user_profile_pic = getProfilePic()
                // Non-customers never fill these six fields, so they keep whatever defaults
                // UpdateUserRequest has.
                if (CommonInfo.isCustomer(mContext!!)) {
                    // With no selection or no spinner, selectedItem is null and the string "null"
                    // is sent.
                    updateUserRequest.currency = currency_sp?.selectedItem.toString()
                    updateUserRequest.customer_category = category_sp?.selectedItem.toString()
                    updateUserRequest.customer_plan = customerPlan_sp?.selectedItem.toString()
                    updateUserRequest.customer_organisation_type =
                        organizationType_sp?.selectedItem.toString()
                    updateUserRequest.customer_business_domain_name =
                        businessDomainName_sp?.selectedItem.toString()
                    updateUserRequest.timezone = timeZone_sp?.selectedItem.toString()
                }
                if (mPresenter == null) return
                mPresenter!!.callUpdateProfile(mContext!!, updateUserRequest)
            }
            // Passing this as listener routes the user's choice to onCamera or onGallery.
            R.id.user_profile_pic_rl -> ChooseDialog(mContext!!, this).show()
        }
    }

    override fun showProgress() {
        // The isShowing check keeps repeated calls from showing the dialog twice; hideProgress
        // mirrors it for dismissing.
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun setUserProfile(userDetails: UserDetails) {
        setUserData(userDetails)
    }

    override fun setCustomerCurrencyList(currencyList: ArrayList<String>) {
        // The six list setters share one pattern: wrap the list in a GenderSpinnerAdapter with
        // item_places for both row and dropdown, then attach it to one spinner.
        genderSpinnerAdapter = GenderSpinnerAdapter(mContext, R.layout.item_places, currencyList)
        genderSpinnerAdapter!!.setDropDownViewResource(R.layout.item_places)
        currency_sp?.adapter = genderSpinnerAdapter
    }

    override fun setCustomerCategoryList(categoryList: ArrayList<String>) {
        genderSpinnerAdapter = GenderSpinnerAdapter(mContext, R.layout.item_places, categoryList)
        genderSpinnerAdapter!!.setDropDownViewResource(R.layout.item_places)
        category_sp?.adapter = genderSpinnerAdapter
    }

    override fun setCustomerPlanList(customerPlansList: ArrayList<String>) {
        genderSpinnerAdapter = GenderSpinnerAdapter(mContext, R.layout.item_places, customerPlansList)
        genderSpinnerAdapter!!.setDropDownViewResource(R.layout.item_places)
        customerPlan_sp?.adapter = genderSpinnerAdapter
    }

    override fun setOrganisationTypeList(organisationTypeList: ArrayList<String>) {
        genderSpinnerAdapter = GenderSpinnerAdapter(mContext, R.layout.item_places, organisationTypeList)
        genderSpinnerAdapter!!.setDropDownViewResource(R.layout.item_places)
        organizationType_sp?.adapter = genderSpinnerAdapter
    }

    override fun setBusinessDomainNameList(businessDomainNameList: ArrayList<String>) {
        genderSpinnerAdapter = GenderSpinnerAdapter(mContext, R.layout.item_places, businessDomainNameList)
        genderSpinnerAdapter!!.setDropDownViewResource(R.layout.item_places)
        businessDomainName_sp?.adapter = genderSpinnerAdapter
    }

    override fun setTimerZoneList(timeZoneList: ArrayList<String>) {
        genderSpinnerAdapter = GenderSpinnerAdapter(mContext, R.layout.item_places, timeZoneList)
        genderSpinnerAdapter!!.setDropDownViewResource(R.layout.item_places)
        timeZone_sp?.adapter = genderSpinnerAdapter
    }

    override fun onUpdateUserSuccess(userDetails: UserDetails?, message: String) {
        // userDetails may be null; concatenating null values then shows "null null" in the header
        // just before the screen closes.
        mTvName?.text = userDetails?.user_name + " " + userDetails?.user_last_name
        Utils.setSuccessMessage(mContext, message)
        // Other screens are told about the change before finish, so the signal is sent even though
        // this activity is closing.
        CustomCommunicator.getInstance().setProfileUpdated()
        finish()
    }

    /**
     * Copies the fetched profile into every view. The stored positions only select the intended
     * entries if each spinner holds the list the positions were computed against.
     */
    private fun setUserData(userDetails: UserDetails) {
        mTvName!!.text = userDetails.user_name + " " + userDetails.user_last_name
        mTvEmail!!.text = userDetails.user_email
        mEtFirst!!.setText(userDetails.user_name)
        mEtLast!!.setText(userDetails.user_last_name)
        mEtEmail!!.setText(userDetails.user_email)
        mEtMobile!!.setText(userDetails.user_mobile)
        mEtCity!!.setText(userDetails.user_city)
        ccp?.setCountryForNameCode(userDetails.user_nationality)
        mEtAddress!!.setText(userDetails.user_address)
        // The server date is turned into the display form here; onClick converts it back with
        // getDateYYYYMMDD.
        mTvDob!!.text = UtilsLatest.getDateDDMMYYYY(userDetails.user_dob)
        mSvGender?.setSelection(UtilsLatest.getGenderPos(userDetails.user_gender))
        currency_sp?.setSelection(userDetails.currencyPos)
        category_sp?.setSelection(userDetails.categoryPos)
        customerPlan_sp?.setSelection(userDetails.customerPlanPos)
        organizationType_sp?.setSelection(userDetails.organisationTypePos)
        businessDomainName_sp?.setSelection(userDetails.businessDomainNamePos)
        timeZone_sp?.setSelection(userDetails.timeZonePos)
        // Remembered so getProfilePic can re-send the loaded picture when the user picks none.
        userProfilePic = userDetails.user_profile_pic
        UtilsLatest.setGlideImage(
            mContext,
            userDetails.user_profile_pic,
            userProfilePic_civ,
            1
        )
    }

    /**
     * Fills a spinner with the gender list from UtilsLatest; called from initView, so mContext
     * must already be set.
     */
    fun setGendelist(gender_sp: Spinner) {
        val genderList = UtilsLatest.getGenderList(mContext!!)
        genderSpinnerAdapter = GenderSpinnerAdapter(mContext, R.layout.item_places, genderList)
        genderSpinnerAdapter!!.setDropDownViewResource(R.layout.item_places)
        gender_sp.adapter = genderSpinnerAdapter
    }

    override fun onCamera() {
        // If the check fails nothing opens here; onRequestPermissionsResult opens the camera once
        // CAMERA_STORAGE_REQUEST_CODE returns granted.
        if (Permissions.checkCameraStoragePermission(mContext!!) && imagePicker != null) {
            imagePicker!!.openCamera(this)
        }
    }

    override fun onGallery() {
        // Same shape as onCamera, but with the storage check, and STORAGE_REQUEST_CODE reopens the
        // gallery in the permission callback.
        if (Permissions.checkStoragePermission(mContext!!) && imagePicker != null) {
            imagePicker!!.openGallery(this)
        }
    }

    /**
     * Returns the picture to send with the update. When nothing new was picked but a server
     * picture was loaded, the bitmap currently shown in the image view is re-encoded to base64, so
     * the request still carries the existing picture. The result is stored in profilePic, so later
     * calls return the same string. With no server picture and no pick, the empty or null value is
     * returned as is. Any drawable but a BitmapDrawable sends an empty picture, which keeps the one
     * on record.
     */
    fun getProfilePic(): String? {
        // Fall back to the currently loaded picture when no new one was picked
        if (profilePic.isNullOrEmpty()) {
            if (!userProfilePic.isNullOrEmpty()) {
                val bitmap = (userProfilePic_civ?.drawable as? BitmapDrawable)?.bitmap
                profilePic = UtilsLatest.encodeTobase64(bitmap)
            }
        }
        return profilePic
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stays null when the picker is missing or returns nothing; in that case the view is
        // cleared but profilePic keeps its old value.
        var bitmap: Bitmap? = null
        when (requestCode) {
            ImagePicker.CAMERA_REQUEST -> if (resultCode == RESULT_OK) {
                // The Glide-loaded image is cleared before the picked bitmap is set, then the
                // bitmap is encoded into profilePic so getProfilePic returns it instead of the
                // fallback.
                UtilsLatest.clearGlideImage(mContext!!, userProfilePic_civ)
                if (imagePicker != null) bitmap = imagePicker!!.capturedBitmap
                if (bitmap != null) {
                    userProfilePic_civ?.setImageBitmap(bitmap)
                    profilePic = UtilsLatest.encodeTobase64(bitmap)
                    // Called only after the bitmap was shown and encoded, so the image data is no
                    // longer needed from the file.
                    imagePicker?.deleteFile()
                }
            }
            // A cancelled camera or gallery result matches no branch body, leaving the view and
            // profilePic unchanged.
            ImagePicker.GALLERY_REQUEST -> if (resultCode == RESULT_OK) {
                UtilsLatest.clearGlideImage(mContext!!, userProfilePic_civ)
                if (imagePicker != null) bitmap = imagePicker!!.getBitmapGallery(mContext!!, data!!)
                if (bitmap != null) {
                    userProfilePic_civ?.setImageBitmap(bitmap)
                    profilePic = UtilsLatest.encodeTobase64(bitmap)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Camera results: one entry granted, or two entries both granted, opens the camera. Any
        // other count, such as zero, shows the camera error. A denial with one or two entries does
        // nothing, so [GRANTED, DENIED] silently skips.
        when (requestCode) {
            Permissions.CAMERA_STORAGE_REQUEST_CODE -> {
                if (grantResults.size == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (imagePicker != null) imagePicker!!.openCamera(this)
                    }
                } else if (grantResults.size == 2) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (imagePicker != null) imagePicker!!.openCamera(this)
                    }
                } else {
                    Utils.setErrorMessage(
                        mContext,
                        getString(R.string.please_grand_permission_to_access_camera_txt)
                    )
                }
            }
            Permissions.STORAGE_REQUEST_CODE -> {
                // The gallery opens only when the first result is granted; an empty array or a
                // denial shows the gallery error.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (imagePicker != null) imagePicker!!.openGallery(this)
                } else {
                    Utils.setErrorMessage(
                        mContext,
                        getString(R.string.please_grand_permission_to_access_gallery_txt)
                    )
                }
            }
        }
    }
}
