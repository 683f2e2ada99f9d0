/*
 * A dialog form that collects a passenger, pickup and drop addresses, a pickup date and time and
 * an optional weekly repeat, checks them in a fixed order, and passes a filled AddInstantRequest
 * to a listener before closing. Both address fields use a Places autocomplete adapter. Choosing a
 * suggestion asks AddInstantTripDialogUtils for geocodes, and the dialog is registered as that
 * helper's listener, so coordinates arrive through onPickupPointGeoCodes or onDropPointGeoCodes.
 * Any text edit blanks those coordinates again. Date and time fields open picker dialogs through
 * the host's fragment manager, so the context must be an AppCompatActivity.
 */
package com.cyvivo.transportmanager.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.cardview.widget.CardView
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.adapters.GooglePlacesAutoCompleteAdapter
import com.cyvivo.transportmanager.models.AddInstantRequest
import com.cyvivo.transportmanager.models.PlaceDataModel
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.validations.Validations

/**
 * Constructor arguments are plain parameters, not properties; init copies them into the mutable
 * fields declared below.
 */
class AddInstantTripDialog(context: Context, vehicleId: String?, driverId: String?, assignTripDialogListener: AssignTripDialogListener?) :
    Dialog(context, R.style.CustomDialog), View.OnClickListener,
    AddInstantTripDialogUtils.AddInstantTripDialogUtilsListener, RadioGroup.OnCheckedChangeListener {
    var mContext: Context? = null
    var assignTripDialogListener: AssignTripDialogListener? = null
    var vehicleId: String? = null
    var driverId: String? = null
    var passengerName_et: EditText? = null
    var contactNumber_et: EditText? = null
    var pickupPoint_actv: AppCompatAutoCompleteTextView? = null
    var dropPoint_actv: AppCompatAutoCompleteTextView? = null
    /**
     * Coordinates are kept as strings and change only through the two geocode callbacks, which
     * receive Constants.EMPTY whenever the matching address text changes; submit requires
     * checkPointValid on each pair.
     */
    var pickupLattitude: String? = null
    var pickupLongitude: String? = null
    var dropLattitude: String? = null
    var dropLongitude: String? = null
    var pickupDate_tv: TextView? = null
    var pickupTime_tv: TextView? = null
    var endDate_tv: TextView? = null
    var repeat_rg: RadioGroup? = null
    var weekDays_ll: LinearLayout? = null
    var sunday_cb: CheckBox? = null
    var monday_cb: CheckBox? = null
    var tuesday_cb: CheckBox? = null
    var wednesday_cb: CheckBox? = null
    var thursday_cb: CheckBox? = null
    var friday_cb: CheckBox? = null
    var saturday_cb: CheckBox? = null
    var cancel_cv: CardView? = null
    var assignPickup_cv: CardView? = null
    /**
     * One field is shared by the pickup-date and end-date pickers, so it holds whichever picker
     * was opened last.
     */
    var datePickDialog: DatePickDialog? = null
    var timePickDialog: TimePickDialog? = null
    /**
     * Assigned last in onCreate; the suggestion click handler checks it for null before requesting
     * geocodes.
     */
    var mUtils: AddInstantTripDialogUtils? = null
    var mPlacesClient: PlacesClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView, or Android rejects the
        // request, so these two steps come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets only the layout's own card shapes show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_create_instant_trip)
        // mContext is already set because init runs during construction, before onCreate. The
        // client must exist before setGooglePlacesAdapter, which dereferences mPlacesClient with
        // !!.
        Places.initialize(mContext!!, CommonInfo.getCustomerMapKey(mContext!!))
        mPlacesClient = Places.createClient(mContext!!)
        passengerName_et = findViewById(R.id.passenger_name_et)
        contactNumber_et = findViewById(R.id.contact_number_et)
        pickupPoint_actv = findViewById(R.id.pickup_point_details_et)
        setGooglePlacesAdapter(pickupPoint_actv!!, Constants.PICKUP_POINT)
        dropPoint_actv = findViewById(R.id.drop_point_details_et)
        setGooglePlacesAdapter(dropPoint_actv!!, Constants.DROP_POINT)
        pickupDate_tv = findViewById(R.id.pickup_date_et)
        pickupDate_tv!!.setOnClickListener(this)
        pickupTime_tv = findViewById(R.id.pickup_time_et)
        pickupTime_tv!!.setOnClickListener(this)
        endDate_tv = findViewById(R.id.end_date_tv)
        endDate_tv!!.setOnClickListener(this)
        repeat_rg = findViewById(R.id.repeat_rg)
        weekDays_ll = findViewById(R.id.week_days_ll)
        sunday_cb = findViewById(R.id.sunday_cb)
        monday_cb = findViewById(R.id.monday_cb)
        tuesday_cb = findViewById(R.id.tuesday_cb)
        wednesday_cb = findViewById(R.id.wednesday_cb)
        thursday_cb = findViewById(R.id.thursday_cb)
        friday_cb = findViewById(R.id.friday_cb)
        saturday_cb = findViewById(R.id.saturday_cb)
        assignPickup_cv = findViewById(R.id.assign_pickup_cv)
        assignPickup_cv!!.setOnClickListener(this)
        cancel_cv = findViewById(R.id.cancel_cv)
        cancel_cv!!.setOnClickListener(this)
        // Registered after weekDays_ll is looked up, because the callback toggles that row's
        // visibility.
        repeat_rg!!.setOnCheckedChangeListener(this)
        mUtils = AddInstantTripDialogUtils(mContext, this)
    }

    /**
     * The three picker fields and the two cards share this handler; a view id not listed here is
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pickup_time_et -> {
                // Each tap builds a fresh picker seeded with the current time and given the
                // TextView it belongs to; the previous instance is replaced.
                timePickDialog = TimePickDialog(UtilsLatest.getCurrentTimeHMS(), pickupTime_tv)
                // The cast throws ClassCastException if the dialog was built with a context that
                // is not an AppCompatActivity.
                timePickDialog!!.show((mContext as AppCompatActivity).supportFragmentManager, Constants.TIME_PICKER)
            }
            R.id.pickup_date_et -> {
                datePickDialog = DatePickDialog(UtilsLatest.getCurrentDateYYYYMMDD(), pickupDate_tv)
                datePickDialog!!.show((mContext as AppCompatActivity).supportFragmentManager, Constants.DATE_PICKER)
            }
            R.id.end_date_tv -> {
                datePickDialog = DatePickDialog(UtilsLatest.getCurrentDateYYYYMMDD(), endDate_tv)
                datePickDialog!!.show((mContext as AppCompatActivity).supportFragmentManager, Constants.DATE_PICKER)
            }
            R.id.assign_pickup_cv -> {
                val passengerName = passengerName_et?.text.toString()
                val contactNumber = contactNumber_et?.text.toString()
                val pickupPoint = pickupPoint_actv?.text.toString()
                val dropPoint = dropPoint_actv?.text.toString()
                val pickupDate = pickupDate_tv?.text.toString()
                val pickupTime = pickupTime_tv?.text.toString()
                val endDate = endDate_tv?.text.toString()
                // Defaults to REPEAT_NO. Only yes_rb switches it, so no_rb and an unchecked group
                // (id -1) both mean no repeat.
                var repeat: String? = Constants.REPEAT_NO
                val repeatId = repeat_rg?.checkedRadioButtonId
                when (repeatId) {
                    R.id.yes_rb -> repeat = Constants.REPEAT_YES
                }
                // Read even when repeat is off; it holds seven "1"/"0" strings, Sunday first.
                val weekDays = weekDaysCheckedList
                // Only the first failing check sets an error and the rest are skipped. With an
                // empty name and a bad number, only the name field is flagged.
                if (!Validations.checkUserName(passengerName)) {
                    passengerName_et?.error = mContext?.resources?.getString(R.string.please_enter_a_valid_passenger_name_txt)
                } else if (!Validations.checkPhoneNumber(contactNumber)) {
                    contactNumber_et?.error = mContext?.resources?.getString(R.string.please_enter_a_valid_contact_number_txt)
                } else if (Validations.checkEmpty(pickupPoint)) {
                    pickupPoint_actv?.error = mContext?.resources?.getString(R.string.please_enter_a_valid_pickup_point_txt)
                } else if (!Validations.checkPointValid(pickupLattitude, pickupLongitude)) {
                    pickupPoint_actv?.error = mContext?.resources?.getString(R.string.please_select_a_pickup_point_from_autocomplete_dropdown_txt)
                } else if (Validations.checkEmpty(dropPoint)) {
                    dropPoint_actv?.error = mContext?.resources?.getString(R.string.please_enter_a_valid_drop_point_txt)
                } else if (!Validations.checkPointValid(dropLattitude, dropLongitude)) {
                    dropPoint_actv?.error = mContext?.resources?.getString(R.string.please_select_a_drop_point_from_autocomplete_dropdown_txt)
                } else if (Validations.checkEmpty(pickupDate)) {
                    pickupDate_tv?.error = mContext?.resources?.getString(R.string.please_enter_a_valid_pickup_date_txt)
                } else if (Validations.checkEmpty(pickupTime)) {
                    pickupTime_tv?.error = mContext?.resources?.getString(R.string.please_enter_a_valid_pickup_time_txt)
                } else if ((repeat == Constants.REPEAT_YES) && !Validations.checkWeekDaysValid(weekDays)) {
                    Utils.setErrorMessage(mContext, mContext?.resources?.getString(R.string.please_select_repeat_week_days_txt))
                } else if ((repeat == Constants.REPEAT_YES) && Validations.checkEmpty(endDate)) {
                    endDate_tv?.error = mContext?.resources?.getString(R.string.please_enter_a_valid_end_date_txt)
                } else {
                    val instantRequest = AddInstantRequest()
                    instantRequest.vehicle_id = vehicleId
                    instantRequest.driver_id = driverId
                    instantRequest.passenger_name = passengerName
                    instantRequest.passenger_mob = contactNumber
                    instantRequest.pickup_point = pickupPoint
                    instantRequest.drop_point = dropPoint
                    instantRequest.pickup_latitude = pickupLattitude
                    instantRequest.pickup_longitude = pickupLongitude
                    instantRequest.drop_latitude = dropLattitude
                    instantRequest.drop_longitude = dropLongitude
                    // The date and time are converted from the displayed text by UtilsLatest
                    // before they go into the request.
                    instantRequest.pickup_date = UtilsLatest.getDateYYYYMMDD(pickupDate)
                    instantRequest.pickup_time = UtilsLatest.getTimeHMS(pickupTime)
                    // Every trip created here starts with pickup_status ZERO and status PENDING.
                    instantRequest.pickup_status = Constants.ZERO
                    instantRequest.status = Constants.PENDING
                    instantRequest.pickup_repeat = repeat
                    // Without a repeat, end_date and the weekday fields are never assigned and
                    // keep whatever AddInstantRequest holds by default.
                    if (repeat == Constants.REPEAT_YES) {
                        instantRequest.end_date = UtilsLatest.getDateYYYYMMDD(endDate)
                        // Indices 0 to 6 follow the add order in weekDaysCheckedList, from Sunday
                        // to Saturday.
                        instantRequest.sunday = weekDays[0]
                        instantRequest.monday = weekDays[1]
                        instantRequest.tuesday = weekDays[2]
                        instantRequest.wednesday = weekDays[3]
                        instantRequest.thursday = weekDays[4]
                        instantRequest.friday = weekDays[5]
                        instantRequest.saturday = weekDays[6]
                    }
                    // With a null listener the dialog still closes and the built request is
                    // dropped.
                    if (assignTripDialogListener != null) {
                        assignTripDialogListener!!.onCreateAssignTrip(instantRequest)
                    }
                    dismiss()
                }
            }
            R.id.cancel_cv -> dismiss()
        }
    }

    /**
     * Called at most once per dialog, only after every check passes, just before dismiss.
     */
    interface AssignTripDialogListener {
        fun onCreateAssignTrip(instantRequest: AddInstantRequest)
    }

    /**
     * Shows the weekday row only for yes_rb; any other id leaves the visibility unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.no_rb -> weekDays_ll?.visibility = View.GONE
            R.id.yes_rb -> weekDays_ll?.visibility = View.VISIBLE
        }
    }

    /**
     * pointType chooses which coordinate pair the text watcher clears and is passed to the geocode
     * request. It must be Constants.PICKUP_POINT or DROP_POINT; any other value leaves both pairs
     * untouched.
     */
    fun setGooglePlacesAdapter(autoCompleteTextView: AppCompatAutoCompleteTextView, pointType: String) {
        autoCompleteTextView.setAdapter(GooglePlacesAutoCompleteAdapter(mContext!!, R.layout.item_places, mPlacesClient!!))
        autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val selectedPlace = parent.getItemAtPosition(position) as PlaceDataModel
            // setText fires the watcher below, which blanks this field's coordinates, so the
            // geocode request has to come after it.
            autoCompleteTextView.setText(selectedPlace.fullText)
            if (mUtils != null) {
                mUtils!!.getPointsGeocodes(selectedPlace.fullText, pointType)
            }
            // Moves the cursor to the end of the inserted address.
            autoCompleteTextView.setSelection(autoCompleteTextView.length())
        }
        // Editing the text invalidates the previously resolved coordinates
        autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Fires on every change, including the setText from a chosen suggestion, so stale
            // coordinates never outlive the text they came from.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (pointType == Constants.PICKUP_POINT) {
                    onPickupPointGeoCodes(Constants.EMPTY, Constants.EMPTY)
                } else if (pointType == Constants.DROP_POINT) {
                    onDropPointGeoCodes(Constants.EMPTY, Constants.EMPTY)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * Receives real geocodes after a suggestion is chosen, and Constants.EMPTY from the text
     * watcher.
     */
    override fun onPickupPointGeoCodes(lattitude: String?, longitude: String?) {
        pickupLattitude = lattitude
        pickupLongitude = longitude
    }

    override fun onDropPointGeoCodes(lattitude: String?, longitude: String?) {
        dropLattitude = lattitude
        dropLongitude = longitude
    }

    /**
     * Builds a new list on each access. Before onCreate the checkboxes are null and the !! calls
     * throw. With only Monday and Friday checked, the result is ["0","1","0","0","0","1","0"].
     */
    val weekDaysCheckedList: ArrayList<String>
        get() {
            val checkedList: ArrayList<String> = ArrayList<String>()
            checkedList.add(if (sunday_cb!!.isChecked) "1" else "0")
            checkedList.add(if (monday_cb!!.isChecked) "1" else "0")
            checkedList.add(if (tuesday_cb!!.isChecked) "1" else "0")
            checkedList.add(if (wednesday_cb!!.isChecked) "1" else "0")
            checkedList.add(if (thursday_cb!!.isChecked) "1" else "0")
            checkedList.add(if (friday_cb!!.isChecked) "1" else "0")
            checkedList.add(if (saturday_cb!!.isChecked) "1" else "0")
            return checkedList
        }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the "= null"
     * defaults above run first and do not overwrite these assignments.
     */
    init {
        mContext = context
        this.assignTripDialogListener = assignTripDialogListener
        this.vehicleId = vehicleId
        this.driverId = driverId
    }
}
