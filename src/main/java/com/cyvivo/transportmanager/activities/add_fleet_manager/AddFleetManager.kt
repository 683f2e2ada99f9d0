/*
 * An Android screen that collects a new fleet manager's details, a profile photo and a set of
 * vehicles, checks the input and hands a request to AddFleetManagerPresenter. onCreate binds the
 * views and listeners, then creates the presenter, progress dialog and image picker, and asks the
 * presenter for vehicles. The overridden view methods below show progress, errors, the vehicle
 * list and success. Vehicles picked in the spinner become removable chips, and vehicleIdList holds
 * the ids of the chips on screen, so the submitted ids match what is shown. A photo comes through
 * ChooseDialog, permission checks and onActivityResult, and ends as a base64 string in
 * fleetManagerPofilePic, which the submit step copies into the request.
 */
package com.cyvivo.transportmanager.activities.add_fleet_manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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
import com.cyvivo.transportmanager.models.AddFleetManagerRequest
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.permissions.Permissions
import com.cyvivo.transportmanager.utils.ImagePicker
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.validations.Validations

import de.hdodenhof.circleimageview.CircleImageView

class AddFleetManager : BaseActivity(), View.OnClickListener ,AddFleetManagerView,ChooseDialog.ChooseDialogListener ,CompoundButton.OnCheckedChangeListener{

    var mContext: Context?=null
    var navBack_iv:ImageView?=null
    var firstName_et: EditText?=null
    var lastName_et:EditText?=null
    var email_et:EditText?=null
    var mobileNumber_et:EditText?=null
    var password_et: EditText?=null
    var confirmPassword_et:EditText?=null
    var gender_sp: Spinner?=null
    var nationality_ccp: CountryCodePicker?=null
    var city_et: EditText?=null
    var address_et: EditText?=null
    var groupName_et: EditText?=null
    var dob_tv: TextView?=null
    var internalNo_et: EditText?=null
    var joiningDate_tv: TextView?=null
    var addVehicles_sp: Spinner?=null
    var addVehicles_iv: ImageView?=null
    var addVehicles_cg: ChipGroup?=null
    var addVehicles_ll: LinearLayout?=null
    var fleetManagerProfilePic_civ:CircleImageView?=null
    var fleetManagerProfilePic_rl:RelativeLayout?=null
    var additionalDetails_ll:LinearLayout?=null
    var additionalDetails_cb:CheckBox?=null
    var submit_rl:RelativeLayout?=null
    var imagePicker: ImagePicker?=null
    var mPresenter: AddFleetManagerPresenter?=null
    var mDialog:TransparentProgressDialog?=null
    /**
     * Ids of the vehicles currently shown as chips, kept in step with addVehicles_cg by the add
     * and close handlers. It starts null and is assigned in onCreate; isVehicleAdded dereferences
     * it with !!, so it must be set before the first user selection.
     */
    var vehicleIdList:ArrayList<String>?=null
    /**
     * True until the spinner's first onItemSelected call, which is ignored; every call sets it to
     * false.
     */
    var isIntial:Boolean=true
    /**
     * Base64 text of the chosen photo. It stays an empty string when no photo was picked, and is
     * sent as it stands in the request.
     */
    var fleetManagerPofilePic:String?=""

    /**
     * initView must run first, because it sets mContext and the view fields that initListener and
     * the presenter call dereference with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fleet_manager)
        initView()
        initListener()
        mPresenter= AddFleetManagerPresenter(this,AddFleetManagerInteractor())
        mDialog= TransparentProgressDialog(mContext)
        imagePicker=ImagePicker()
        mPresenter?.getVehiclesList(mContext!!)
        vehicleIdList=ArrayList()
    }


    /**
     * mContext is assigned before anything else because setGenderlist on the gender spinner below
     * needs it.
     */
    override fun initView() {
            mContext=this
            navBack_iv=findViewById(R.id.img_back)
            firstName_et=findViewById(R.id.et_firstName)
            lastName_et=findViewById(R.id.et_lastName)
            email_et=findViewById(R.id.et_email)
            mobileNumber_et=findViewById(R.id.et_mobile)
            password_et=findViewById(R.id.password_et)
            confirmPassword_et=findViewById(R.id.confirm_password_et)
            gender_sp=findViewById(R.id.gender_sp)
            UtilsLatest.setGenderlist(mContext!!,gender_sp!!)
            nationality_ccp=findViewById(R.id.nationality_ccp)
            city_et=findViewById(R.id.et_city)
            address_et=findViewById(R.id.et_address)
            groupName_et=findViewById(R.id.group_name_et)
            dob_tv=findViewById(R.id.tv_dob)
            internalNo_et=findViewById(R.id.internal_no_et)
            joiningDate_tv=findViewById(R.id.joining_date_tv)
            addVehicles_sp=findViewById(R.id.vehicles_sp)
            addVehicles_iv=findViewById(R.id.vehicles_iv)
            fleetManagerProfilePic_civ=findViewById(R.id.fleet_manager_profile_pic_civ)
            fleetManagerProfilePic_rl=findViewById(R.id.fleet_manager_profile_pic_rl)
            submit_rl=findViewById(R.id.submit_rl)
            addVehicles_cg=findViewById(R.id.vehicles_cg)
            addVehicles_ll=findViewById(R.id.vehicles_ll)
            additionalDetails_ll=findViewById(R.id.additional_details_ll)
            additionalDetails_cb=findViewById(R.id.additional_details_cb)
    }

    /**
     * Clicks and the checkbox change all come back to this activity, to onClick and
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
            submit_rl!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.img_back->finish()
            R.id.tv_dob->UtilsLatest.openDatePickerDialog(mContext!!, dob_tv!!)
            R.id.joining_date_tv->UtilsLatest.openDatePickerDialog(mContext!!, joiningDate_tv!!)
            // The icon and the whole row both just open the spinner's dropdown, so every vehicle
            // choice goes through the onItemSelected handler set in setVehiclesList.
            R.id.vehicles_iv->addVehicles_sp?.performClick()
            R.id.vehicles_ll->addVehicles_sp?.performClick()
            // This activity is passed as the dialog's listener, and the photo source is handled by
            // onCamera or onGallery.
            R.id.fleet_manager_profile_pic_rl->{ChooseDialog(mContext!!,this).show()}
            R.id.submit_rl->addFleetManager()
            else->{}
        }
    }

    /**
     * The isShowing check keeps a second call from showing the dialog again; mDialog!! requires
     * onCreate to have run.
     */
    override fun showProgress() {
        if(!mDialog!!.isShowing)
            mDialog?.show()
    }

    override fun hideProgress() {
        if(mDialog!!.isShowing)
            mDialog?.dismiss()
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext!!,message)
    }

    /**
     * After the success message the screen closes, returning the user to whatever opened it.
     */
    override fun onAddFleetManagerSuccess(message: String) {
        Utils.setSuccessMessage(mContext!!,message)
        finish()
    }

    /**
     * The same item_places layout serves the closed spinner and its dropdown rows. The listener
     * captures vehiclesList, so a selected position indexes into the same list the adapter was
     * built from.
     */
    override fun setVehiclesList(vehiclesList: ArrayList<VehicleList>) {
        val vehicleAdapter= VehicleSpinnerAdapter(mContext!!, R.layout.item_places,vehiclesList)
        vehicleAdapter.setDropDownViewResource(R.layout.item_places)
        addVehicles_sp?.adapter=vehicleAdapter
        addVehicles_sp!!.onItemSelectedListener=object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // the spinner fires once on setup; only react to later user selections
                if(!isIntial) {
                    val item = vehiclesList.get(p2)
                    // A vehicle already in vehicleIdList gets no second chip. For example, picking
                    // the vehicle with id "7" twice leaves one chip and one "7" in the list.
                    if (!isVehicleAdded(item.vehicle_id)) {
                        vehicleIdList?.add(item.vehicle_id)
                    val chip = Chip(mContext)
                    chip.text = item.vehicle_number
                    // The tag carries the whole VehicleList item, so the close handler can recover
                    // its vehicle_id without looking it up again.
                    chip.tag = item

                        chip.isCloseIconEnabled = true
                        chip.setChipIconTintResource(R.color.colorPrimary)
                        chip.isClickable = true
                        chip.isCheckable = false
                        addVehicles_cg?.addView(chip)
                        // Removing the chip also drops its id from vehicleIdList, so that vehicle
                        // can be added again by a later selection.
                        chip.setOnCloseIconClickListener {
                            addVehicles_cg?.removeView(chip)
                            vehicleIdList?.remove((chip.tag as VehicleList).vehicle_id)
                        }
                    }
                }
                // Runs after every call, so only the very first selection is skipped.
                isIntial=false
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

    }

    override fun onCamera() {
        // Without permission nothing opens here; a later grant for CAMERA_STORAGE_REQUEST_CODE
        // opens the camera in onRequestPermissionsResult.
        if(Permissions.checkCameraStoragePermission(mContext!!))
            imagePicker?.openCamera(this)
    }

    /**
     * Same pattern as onCamera: without storage permission nothing opens here, and a later grant
     * for STORAGE_REQUEST_CODE opens the gallery in onRequestPermissionsResult.
     */
    override fun onGallery() {
        if(Permissions.checkStoragePermission(mContext!!))
            imagePicker?.openGallery(this)
    }

    /**
     * This flips the panel's visibility instead of reading p1, so the panel follows the checkbox
     * only while the two start out in matching states.
     */
    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        showHideAdditionalDetails()
    }

    /**
     * The when branches run in order, and only the first failing one shows its error, so the user
     * sees one problem per tap. First name, password, confirmation, group name, at least one of
     * email or mobile, and at least one vehicle are required. Last name, email, mobile, address,
     * internal number and city are checked only when they are not empty. For example, with email
     * empty and mobile "abc", the mobile format error fires before the email-or-mobile check is
     * reached.
     */
    fun addFleetManager() {
        val firstName=firstName_et?.text.toString()
        val lastName=lastName_et?.text.toString()
        val email=email_et?.text.toString()
        val mobileNumber=mobileNumber_et?.text.toString()
        val password=password_et?.text.toString()
        val confirmPassword=confirmPassword_et?.text.toString()
        // This is the label shown in the spinner; UtilsLatest.getGender converts it when the
        // request is built.
        val gender=gender_sp?.selectedItem.toString()
        val nationality=nationality_ccp?.selectedCountryNameCode.toString()
        val city=city_et?.text.toString()
        val address=address_et?.text.toString()
        val groupName=groupName_et?.text.toString()
        // Both dates are taken as the text shown in the TextViews and converted with
        // getDateYYYYMMDD only in the request.
        val dob=dob_tv?.text.toString()
        val internalNo=internalNo_et?.text.toString()
        val joiningDate=joiningDate_tv?.text.toString()
        when{
            !Validations.checkUserName(firstName)->{
                firstName_et?.error=getString(R.string.please_enter_a_valid_first_name_txt)
            }
            !Validations.checkEmpty(lastName)&&!Validations.checkUserName(lastName)->{
                lastName_et?.error=getString(R.string.please_enter_a_valid_last_name_txt)
            }
            !Validations.checkEmpty(email)&&!Validations.checkEmailId(email) ->{
                email_et?.error=getString(R.string.please_enter_a_valid_email_id_txt)
            }
            !Validations.checkEmpty(mobileNumber)&&!Validations.checkPhoneNumber(mobileNumber) ->{
                mobileNumber_et?.error=getString(R.string.please_enter_a_valid_phone_number_txt)
            }
            // This comes after the format checks, so it fires only when both fields are empty.
            Validations.checkEmpty(email)&&Validations.checkEmpty(mobileNumber)->{
                Utils.setErrorMessage(mContext,getString(R.string.please_enter_an_email_id_or_mobile_number_txt))
            }
            !Validations.checkPassword(password) ->{
                password_et?.error=getString(R.string.please_enter_a_valid_password_txt)
            }
            // The match check follows the validity check, so a mismatch is reported only once the
            // password itself passes.
            password!=confirmPassword ->{
                confirmPassword_et?.error=getString(R.string.password_and_confirm_password_does_not_match_txt)
            }
            !Validations.checkEmpty(address)&&!Validations.checkAddress(address) ->{
                address_et?.error=getString(R.string.please_enter_a_valid_address_txt)
            }
            !Validations.checkEmpty(internalNo)&&!Validations.checkText(internalNo) ->{
                internalNo_et?.error=getString(R.string.please_enter_a_valid_internal_no_txt)
            }
            !Validations.checkEmpty(city)&&!Validations.checkPlace(city) ->{
                city_et?.error=getString(R.string.please_enter_a_valid_city_txt)
            }
            // group name is required and must be a valid place-like text
            Validations.checkEmpty(groupName)||!Validations.checkPlace(groupName) ->{
               groupName_et?.error=getString(R.string.please_enter_a_valid_group_name_txt)
            }
            // The null test guards the !! that follows; an empty list means no chip was added, or
            // all were closed.
            vehicleIdList==null || vehicleIdList!!.isEmpty() ->{
                Utils.setErrorMessage(mContext!!,getString(R.string.please_add_vehicles_to_fleet_manager_txt))
            }

            else ->{
                // The request is built only when every check passes. vehicle_id is given the
                // vehicleIdList object itself rather than a copy.
                val request=AddFleetManagerRequest()
                request.first_name=firstName
                request.last_name=lastName
                request.email=email
                request.contact_number=mobileNumber
                request.password=password
                request.gender=UtilsLatest.getGender(gender)
                request.nationality=nationality
                request.city=city
                request.address=address
                request.dob=UtilsLatest.getDateYYYYMMDD(dob)
                request.internal_no=internalNo
                request.joining_date=UtilsLatest.getDateYYYYMMDD(joiningDate)
                // This is an empty string when no photo was chosen, or when every picker result
                // gave a null bitmap.
                request.profile_pic=fleetManagerPofilePic
                request.group_name=groupName
                request.vehicle_id=vehicleIdList
                mPresenter?.callAddFleetManager(mContext!!,request)
            }

        }

    }
    /**
     * Focus is requested after the panel is shown, so focus moves into the newly visible fields.
     */
    fun showHideAdditionalDetails(){
        if(additionalDetails_ll?.visibility==View.GONE){
            additionalDetails_ll?.visibility=View.VISIBLE
            additionalDetails_ll?.requestFocus()
        }
        else{
            additionalDetails_ll?.visibility=View.GONE
        }
    }

    /**
     * A plain contains scan over the chip ids; it throws if vehicleIdList has not been assigned
     * yet.
     */
    fun isVehicleAdded(vehicleId:String):Boolean{
        return vehicleIdList!!.contains(vehicleId)
    }
    /**
     * Results for other request codes, or without RESULT_OK, leave the current photo and its
     * base64 string as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode)
        {
            // camera capture
            ImagePicker.CAMERA_REQUEST->{
                if(resultCode== RESULT_OK) {

                    UtilsLatest.clearGlideImage(mContext!!,fleetManagerProfilePic_civ)
                    // The camera photo is read from the picker's captured state rather than from
                    // data. A null bitmap leaves the previous photo and string in place.
                    val bitmap=imagePicker?.capturedBitmap
                    if(bitmap!=null) {
                        fleetManagerProfilePic_civ?.setImageBitmap(bitmap)
                        fleetManagerPofilePic=UtilsLatest.encodeTobase64(bitmap)
                        // Called only after the bitmap has been encoded into
                        // fleetManagerPofilePic, so the string no longer depends on the picker's
                        // file.
                        imagePicker?.deleteFile()
                    }

                }
            }
            // gallery pick
            ImagePicker.GALLERY_REQUEST->{
                if(resultCode==Activity.RESULT_OK) {

                    UtilsLatest.clearGlideImage(mContext!!,fleetManagerProfilePic_civ)
                    // data!! assumes a successful gallery result always carries an Intent; a null
                    // one would throw here.
                    val bitmap= imagePicker?.getBitmapGallery(mContext!!,data!!)
                    if(bitmap!=null) {
                        fleetManagerProfilePic_civ?.setImageBitmap(bitmap)
                        fleetManagerPofilePic=UtilsLatest.encodeTobase64(bitmap)
                    }

                }
            }
        }

    }

    /**
     * The request codes here are the ones compared against in the when below, and each code leads
     * back to opening the camera or the gallery.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode)
        {
            // camera (and storage) permission request
            Permissions.CAMERA_STORAGE_REQUEST_CODE->{

                // One or two results arrive depending on how many permissions were requested, and
                // all of them must be granted. A denial, or any other size such as the empty array
                // Android passes when the request is cancelled, shows the camera message.
                if(grantResults.size==1){
                    if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                        imagePicker?.openCamera(this)
                    }
                    else Utils.setErrorMessage(mContext,getString(R.string.please_grand_permission_to_access_camera_txt))
                }
                else if(grantResults.size==2){
                    if(grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED ){
                        imagePicker?.openCamera(this)
                    }
                    else Utils.setErrorMessage(mContext,getString(R.string.please_grand_permission_to_access_camera_txt))
                }
                else{
                    Utils.setErrorMessage(mContext,getString(R.string.please_grand_permission_to_access_camera_txt))
                }
            }
            // storage permission request
            Permissions.STORAGE_REQUEST_CODE->{
                // Only the first result is read for the storage request; a cancelled one has none.
                if(grantResults.isNotEmpty() && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    // A grant opens the gallery straight away, so the user does not need to reopen
                    // ChooseDialog.
                    imagePicker?.openGallery(this)
                }
                else{
                    Utils.setErrorMessage(mContext,getString(R.string.please_grand_permission_to_access_gallery_txt))
                }
            }
        }
    }
}
