/*
 * Collects a transport manager's details and login password, checks them and hands a request to a
 * presenter. onCreate sets the layout from layoutId, stores the context, then runs initView and
 * initListener. The submit branch of onClick reads every field and stops at the first failing
 * check; otherwise it fills the request from newRequest and passes it to send. The presenter
 * answers through showProgress, hideProgress, setError and onAddTransportManagerSuccess, and a
 * picked picture comes back in onActivityResult, which keeps it in profilePic for the next submit.
 */
package com.cyvivo.transportmanager.activities.add_transport_manager

import android.content.Context
import android.content.Intent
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
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.dialogs.ChooseDialog
import com.cyvivo.transportmanager.models.AddTransportManagerRequest
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.ImagePicker
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.validations.Validations.Companion.checkAddress
import com.cyvivo.transportmanager.validations.Validations.Companion.checkEmailId
import com.cyvivo.transportmanager.validations.Validations.Companion.checkEmpty
import com.cyvivo.transportmanager.validations.Validations.Companion.checkPassword
import com.cyvivo.transportmanager.validations.Validations.Companion.checkPhoneNumber
import com.cyvivo.transportmanager.validations.Validations.Companion.checkPlace
import com.cyvivo.transportmanager.validations.Validations.Companion.checkText
import com.cyvivo.transportmanager.validations.Validations.Companion.checkUserName

import de.hdodenhof.circleimageview.CircleImageView

/**
 * New transport manager form: the bus-assistant form with a password and its confirmation; submit
 * sends an AddTransportManagerRequest and closes the screen on success. EditTransportManager shows
 * the same form, without the password, for an existing manager and sends it as an update.
 */
open class AddTransportManager : BaseActivity(), View.OnClickListener, AddTransportManagerView,
    ChooseDialog.ChooseDialogListener {
    /**
     * Protected for subclasses; set before initView, which passes it with !! to setGenderlist.
     */
    protected var mContext: Context? = null
    var back_iv: ImageView? = null

    //personal details
    var firstName_et: EditText? = null
    var lastName_et: EditText? = null
    var email_et: EditText? = null
    var mobileNumber_et: EditText? = null
    /**
     * Both password fields are looked up with findViewById, so they are null when the shown layout
     * lacks them, and submit then skips the password rules.
     */
    var password_et: EditText? = null
    var confirmPassword_et: EditText? = null
    var gender_sp: Spinner? = null
    var nationality_ccp: CountryCodePicker? = null
    var city_et: EditText? = null
    var address_et: EditText? = null
    var dob_tv: TextView? = null

    //work info
    var internalNo_et: EditText? = null
    var joiningDate_tv: TextView? = null

    //picture
    var transportManagerProfilePic_civ: CircleImageView? = null
    var transportManagerProfilePic_rl: RelativeLayout? = null
    var submit_btn: Button? = null
    var imagePicker: ImagePicker? = null
    /**
     * Built on first access; in this class only send touches it, so it appears at the first submit
     * that passes every check.
     */
    val mPresenter by lazy { AddTransportManagerPresenter(this, AddTransportManagerInteractor()) }
    var mDialog: TransparentProgressDialog? = null
    /**
     * Starts empty and is sent unchanged when no picture has been chosen; a null picture result
     * does not replace it.
     */
    var profilePic: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass may return another layout here; initView still needs gender_sp in it, since
        // that view is dereferenced.
        setContentView(layoutId())
        mContext = this
        initView()
        initListener()
        mDialog = TransparentProgressDialog(mContext)
        imagePicker = ImagePicker()
    }

    override fun initView() {
        back_iv = findViewById<ImageView>(R.id.img_back)
        firstName_et = findViewById<EditText>(R.id.et_firstName)
        lastName_et = findViewById<EditText>(R.id.et_lastName)
        email_et = findViewById<EditText>(R.id.et_email)
        mobileNumber_et = findViewById<EditText>(R.id.et_mobile)
        password_et = findViewById<EditText>(R.id.password_et)
        confirmPassword_et = findViewById<EditText>(R.id.confirm_password_et)
        gender_sp = findViewById<Spinner>(R.id.gender_sp)
        UtilsLatest.setGenderlist(mContext!!, gender_sp!!)
        nationality_ccp = findViewById<CountryCodePicker>(R.id.nationality_ccp)
        city_et = findViewById<EditText>(R.id.et_city)
        address_et = findViewById<EditText>(R.id.et_address)
        dob_tv = findViewById<TextView>(R.id.tv_dob)
        internalNo_et = findViewById<EditText>(R.id.internal_no_et)
        joiningDate_tv = findViewById<TextView>(R.id.joining_date_tv)
        transportManagerProfilePic_civ = findViewById<CircleImageView>(R.id.transport_manager_profile_pic_civ)
        transportManagerProfilePic_rl = findViewById<RelativeLayout>(R.id.transport_manager_profile_pic_rl)
        submit_btn = findViewById<Button>(R.id.submit_btn)
    }

    override fun initListener() {
        back_iv?.setOnClickListener(this)
        transportManagerProfilePic_rl?.setOnClickListener(this)
        dob_tv?.setOnClickListener(this)
        joiningDate_tv?.setOnClickListener(this)
        submit_btn?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.transport_manager_profile_pic_rl -> ChooseDialog(mContext!!, this).show()
            R.id.tv_dob -> UtilsLatest.openDatePickerDialog(mContext!!, dob_tv!!)
            R.id.joining_date_tv -> UtilsLatest.openDatePickerDialog(mContext!!, joiningDate_tv!!)
            R.id.submit_btn -> {
                val firstName: String = firstName_et?.text.toString()
                val lastName: String = lastName_et?.text.toString()
                val email: String = email_et?.text.toString()
                val mobileNumber: String = mobileNumber_et?.text.toString()
                // Stays null when password_et is absent, and that null is what request.password
                // receives.
                val password: String? = password_et?.text?.toString()
                val gender: String = gender_sp?.selectedItem.toString()
                val nationality: String = nationality_ccp?.selectedCountryNameCode.toString()
                val city: String = city_et?.text.toString()
                val address: String = address_et?.text.toString()
                val dob: String = dob_tv?.text.toString()
                val internalNo: String = internalNo_et?.text.toString()
                val joiningDate: String = joiningDate_tv?.text.toString()

                // Only the first failing check reports. First name is always checked, and the
                // other fields only when non-empty, except that email and mobile may not both be
                // empty and the password rules apply whenever password_et exists.
                when {
                    !checkUserName(firstName) -> firstName_et?.setError(getString(R.string.please_enter_a_valid_first_name_txt))
                    !checkEmpty(lastName) && !checkUserName(lastName) -> lastName_et?.setError(
                        getString(R.string.please_enter_a_valid_last_name_txt)
                    )
                    !checkEmpty(email) && !checkEmailId(email) -> email_et?.setError(
                        getString(R.string.please_enter_a_valid_email_id_txt)
                    )
                    !checkEmpty(mobileNumber) && !checkPhoneNumber(mobileNumber) -> mobileNumber_et?.setError(
                        getString(R.string.please_enter_a_valid_phone_number_txt)
                    )
                    // Comes after the email and mobile format checks, so with both fields empty
                    // this is the first message, while a malformed value shows its field error
                    // first.
                    checkEmpty(email) && checkEmpty(mobileNumber) -> Utils.setErrorMessage(
                        mContext,
                        getString(R.string.please_enter_an_email_id_or_mobile_number_txt)
                    )
                    // Password checks come after the contact checks and before city. A password
                    // that passes checkPassword but differs from the confirmation text puts the
                    // error on the confirmation field, not on the password.
                    password_et != null && !checkPassword(password) -> password_et?.setError(
                        getString(R.string.please_enter_a_valid_password_txt)
                    )
                    password_et != null && password != confirmPassword_et?.text.toString() -> confirmPassword_et?.setError(
                        getString(R.string.password_and_confirm_password_does_not_match_txt)
                    )
                    !checkEmpty(city) && !checkPlace(city) -> city_et?.setError(getString(R.string.please_enter_a_valid_city_txt))
                    !checkEmpty(address) && !checkAddress(address) -> address_et?.setError(
                        getString(R.string.please_enter_a_valid_address_txt)
                    )
                    !checkEmpty(internalNo) && !checkText(internalNo) -> internalNo_et?.setError(
                        getString(R.string.please_enter_a_valid_internal_no_txt)
                    )
                    else -> {
                        // newRequest lets a subclass supply its own request object; the form
                        // fields are then written over it, so only fields not set here keep what
                        // the subclass gave them.
                        val request: AddTransportManagerRequest = newRequest()
                        request.first_name = firstName
                        request.last_name = lastName
                        request.email = email
                        request.contact_number = mobileNumber
                        request.password = password
                        request.gender = UtilsLatest.getGender(gender)
                        request.nationality = nationality
                        request.city = city
                        request.address = address
                        // Both dates go through getDateYYYYMMDD from the text the date picker
                        // wrote into the views.
                        request.dob = UtilsLatest.getDateYYYYMMDD(dob)
                        request.internal_no = internalNo
                        request.joining_date = UtilsLatest.getDateYYYYMMDD(joiningDate)
                        request.profile_pic = profilePic
                        // send is overridable; here it goes to the presenter's
                        // callAddTransportManager.
                        send(request)
                    }
                }
            }
        }
    }

    protected open fun layoutId(): Int = R.layout.activity_add_transport_manager

    protected open fun newRequest(): AddTransportManagerRequest = AddTransportManagerRequest()

    protected open fun send(request: AddTransportManagerRequest) {
        mPresenter.callAddTransportManager(mContext!!, request)
    }

    override fun showProgress() {
        // Shows the dialog only if it is not already showing, so repeated calls leave a single
        // dialog.
        if (!mDialog?.isShowing!!) mDialog?.show()
    }

    override fun hideProgress() {
        // Dismisses only a showing dialog; an extra hide does nothing.
        if (mDialog?.isShowing!!) mDialog?.dismiss()
    }

    override fun onCamera() {
        // The camera opens from this call only when Permissions.checkCameraStoragePermission
        // returns true.
        if (Permissions.checkCameraStoragePermission(mContext!!)) imagePicker?.openCamera(this)
    }

    override fun onGallery() {
        // The gallery opens from this call only when the storage permission check returns true.
        if (Permissions.checkStoragePermission(mContext!!)) imagePicker?.openGallery(this)
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun onAddTransportManagerSuccess(message: String) {
        // The success message is shown before finish closes the form.
        Utils.setSuccessMessage(mContext, message)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // imagePicker gets the request code, result and data plus the round image view; a non-null
        // return becomes profilePic.
        imagePicker?.onPictureResult(this, requestCode, resultCode, data, transportManagerProfilePic_civ)?.let { profilePic = it }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The request code and grant results go to imagePicker; the permission names are not
        // passed on.
        imagePicker?.onPermissionResult(this, requestCode, grantResults)
    }
}
