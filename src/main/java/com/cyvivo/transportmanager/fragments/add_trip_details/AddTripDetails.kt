/*
 * A fragment form that collects a scheduled trip's name, start and end places, trip type, times,
 * dates, driver, vehicle and per-weekday repeat settings, then sends them to
 * AddTripDetailsPresenter. A place picked from either autocomplete field goes to the presenter for
 * geocoding, and the coordinates come back through onStartPointGeoCodes or onEndPointGeoCodes.
 * Those callbacks store the coordinates, add a map marker and, once both ends are known, request
 * directions, which showRoute draws as polylines. weekDaysList is shared state, keyed by weekday,
 * that the time pickers, the per-day dialog and the weekend callbacks all update. addTripDetails
 * turns it into the request's week_days.
 */
package com.cyvivo.transportmanager.fragments.add_trip_details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.cardview.widget.CardView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.add_scheduled_trip.AddScheduledScheduledTrip
import com.cyvivo.transportmanager.adapters.DriversSpinnerAdapter
import com.cyvivo.transportmanager.adapters.GooglePlacesAutoCompleteAdapter
import com.cyvivo.transportmanager.adapters.VehicleSpinnerAdapter
import com.cyvivo.transportmanager.custom_views.CustomSupportMapFragment
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.custom_views.WeekDaysView
import com.cyvivo.transportmanager.dialogs.TripTimePickerDialog
import com.cyvivo.transportmanager.dialogs.WeekDayTimeUpdateDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.interfaces.AddScheduledTripsCallback
import com.cyvivo.transportmanager.models.AddTripDetailsRequest
import com.cyvivo.transportmanager.models.AddTripDetailsResponse
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.PlaceDataModel
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.models.WeekDays
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.validations.Validations
import java.util.Locale

/**
 * Acts as the view for AddTripDetailsPresenter and as the listener for its own dialogs, the map
 * and the weekday widget, so most methods here are callbacks rather than direct calls.
 */
class AddTripDetails : BaseFragment(), AddTripDetailsView, View.OnClickListener, WeekDayTimeUpdateDialog.WeekDayTimeUpdateDialogCommunicator,
    OnMapReadyCallback, TripTimePickerDialog.TripTimeListener, WeekDaysView.OnWeekDaysListener {

    var tripName_et: EditText? = null
    var tripStartPoint_actv: AppCompatAutoCompleteTextView? = null
    var tripEndPoint_actv: AppCompatAutoCompleteTextView? = null
    var tripStartTime_tv: TextView? = null
    var tripEndTime_tv: TextView? = null
    var tripStartDate_tv: TextView? = null
    var tripEndDate_tv: TextView? = null
    var driversList_sp: Spinner? = null

    var sunday_rl: RelativeLayout? = null
    var monday_rl: RelativeLayout? = null
    var tuesday_rl: RelativeLayout? = null
    var wednesday_rl: RelativeLayout? = null
    var thursday_rl: RelativeLayout? = null
    var friday_rl: RelativeLayout? = null
    var saturday_rl: RelativeLayout? = null

    var vehicleAssistantList_sp: Spinner? = null
    var tripTypes_sp: Spinner? = null
    var vehiclesList_sp: Spinner? = null

    var mPresenter: AddTripDetailsPresenter? = null

    /**
     * The four coordinates are kept as strings: null until the first geocode, and Constants.EMPTY
     * after removeStartEndPoints clears a point.
     */
    var startPointLattitude: String? = null
    var startPointLongitude: String? = null
    var endPointLattitude: String? = null
    var endPointLongitude: String? = null

    var mContext: Context? = null
    /**
     * Text length of the place last picked for each field; 0 means nothing has been picked yet.
     * The TextWatcher in setGooglePlacesAdapter compares against it to spot later edits.
     */
    var startPlaceTextCount: Int = 0
    var endPlaceTextCount: Int = 0

    var map_cv: CardView? = null

    var mListener: AddScheduledTripsCallback? = null
    var mMap: GoogleMap? = null

    var startPointMarker: Marker? = null
    var endPointmarker: Marker? = null
    var markerOptions: MarkerOptions? = null
    /**
     * Each point passed to showStartEndPoints is added here, and the camera bounds are built from
     * it.
     */
    var builder: LatLngBounds.Builder? = null
    /**
     * Polylines currently on the map, so removeRoute can take them off again.
     */
    var polylineList: ArrayList<Polyline>? = null
    var marker: Marker? = null

    var mPlacesClient: PlacesClient? = null
    var mDailog: TransparentProgressDialog? = null
    var weekDayTimeUpdateDialog: WeekDayTimeUpdateDialog? = null

    var weekDaysView: WeekDaysView? = null

    /**
     * Filled from UtilsLatest.getWeekDaysList in onViewCreated; every lookup below uses !!, so a
     * weekday name missing from the map throws.
     */
    var weekDaysList: HashMap<String, WeekDays>? = null

    var scrollView: ScrollView? = null

    /**
     * mContext is used with !! throughout, so every later method assumes onCreate has already run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any other activity;
     * mListener receives the success result in onAddTripDetailsSuccess.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mListener = activity as AddScheduledScheduledTrip
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_trip_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Places must be initialized and mPlacesClient created before initView, because
        // setGooglePlacesAdapter dereferences mPlacesClient!!.
        Places.initialize(mContext!!, CommonInfo.getCustomerMapKey(mContext!!))
        mPlacesClient = Places.createClient(mContext!!)
        mPresenter = AddTripDetailsPresenter(this, AddTripDetailsInteractor())
        // Created before initView, which calls setWeekDayView on it.
        weekDaysView = WeekDaysView(mContext!!, this)
        initView(view)
        initListener()
        // initGoogleMap runs after initView because it hands scrollView to the map fragment.
        initGoogleMap()
        mDailog = TransparentProgressDialog(mContext)
        weekDayTimeUpdateDialog = WeekDayTimeUpdateDialog(mContext!!, this)
        // The map must exist before callTripDetailsInfo, whose results reach setWeekendList, and
        // that reads weekDaysList.
        weekDaysList = UtilsLatest.getWeekDaysList()
        mPresenter!!.callTripDetailsInfo(mContext!!)
    }

    override fun initView(v: View) {
        scrollView = v.findViewById(R.id.scrollView)
        tripName_et = v.findViewById(R.id.trip_name_et)
        tripStartPoint_actv = v.findViewById(R.id.trip_start_point_actv)
        // The adapter is attached as soon as each field is found, so both fields get their pick
        // and edit listeners before any text is entered.
        setGooglePlacesAdapter(tripStartPoint_actv!!, Constants.START_POINT)
        tripEndPoint_actv = v.findViewById(R.id.trip_end_point_actv)
        setGooglePlacesAdapter(tripEndPoint_actv!!, Constants.END_POINT)
        tripTypes_sp = v.findViewById(R.id.trip_types_sp)
        UtilsLatest.setTripTypesList(mContext!!, tripTypes_sp!!, UtilsLatest.getTripTypesList())
        map_cv = v.findViewById(R.id.map_cv)
        tripStartTime_tv = v.findViewById(R.id.trip_start_time_tv)
        tripEndTime_tv = v.findViewById(R.id.trip_end_time_tv)
        tripStartDate_tv = v.findViewById(R.id.trip_start_date_tv)
        tripEndDate_tv = v.findViewById(R.id.trip_end_date_tv)
        driversList_sp = v.findViewById(R.id.drivers_list_sp)
        vehicleAssistantList_sp = v.findViewById(R.id.vehicle_assistant_list_sp)
        vehiclesList_sp = v.findViewById(R.id.vehicles_list_sp)

        // The weekday widget binds its own views from the same root and also gets the two time
        // fields.
        weekDaysView?.setWeekDayView(v, tripStartTime_tv!!, tripEndTime_tv!!)
    }

    override fun initListener() {
        tripStartTime_tv?.setOnClickListener(this)
        tripEndTime_tv?.setOnClickListener(this)
        tripStartDate_tv?.setOnClickListener(this)
        tripEndDate_tv?.setOnClickListener(this)
        sunday_rl?.setOnClickListener(this)
        monday_rl?.setOnClickListener(this)
        tuesday_rl?.setOnClickListener(this)
        wednesday_rl?.setOnClickListener(this)
        thursday_rl?.setOnClickListener(this)
        friday_rl?.setOnClickListener(this)
        saturday_rl?.setOnClickListener(this)
    }

    /**
     * The time pickers report back through onTripTime, tagged START_TIME or END_TIME; the date
     * pickers write straight into their text views.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trip_start_time_tv -> UtilsLatest.openTripTimePickerDailog(mContext!!, tripStartTime_tv!!, Constants.START_TIME, this)
            R.id.trip_end_time_tv -> UtilsLatest.openTripTimePickerDailog(mContext!!, tripEndTime_tv!!, Constants.END_TIME, this)
            R.id.trip_start_date_tv -> UtilsLatest.openDatePickerDialog(mContext!!, tripStartDate_tv!!)
            R.id.trip_end_date_tv -> UtilsLatest.openDatePickerDialog(mContext!!, tripEndDate_tv!!)
        }
    }

    /**
     * Reads every input and checks them in a fixed order, stopping at the first failure. Address
     * problems appear as inline field errors; time and date problems appear through
     * Utils.setErrorMessage. A request is sent only when every check passes.
     */
    fun addTripDetails() {

        val tripName = tripName_et?.text.toString()
        val tripStartPoint = tripStartPoint_actv?.text.toString()
        val tripEndPoint = tripEndPoint_actv?.text.toString()
        val tripType = tripTypes_sp?.selectedItem.toString()
        val tripStartTime = tripStartTime_tv?.text.toString()
        val tripEndTime = tripEndTime_tv?.text.toString()
        val tripStartDate = tripStartDate_tv?.text.toString()
        val tripEndDate = tripEndDate_tv?.text.toString()
        // Both spinners must already hold adapters from setDriversList and setVehiclesList with an
        // item selected, otherwise these casts of the selected item throw.
        val driverList = driversList_sp?.selectedItem as DriverList
        val vehicleList = vehiclesList_sp?.selectedItem as VehicleList


        if (Validations.checkEmpty(tripName)) {
            tripName_et?.error = getString(R.string.please_enter_a_valid_trip_name_txt)
        } else if (Validations.checkEmpty(tripStartPoint)) {
            tripStartPoint_actv?.error = getString(R.string.please_enter_a_valid_trip_start_point_txt)
        } else if (Validations.checkEmpty(startPointLattitude) || Validations.checkEmpty(startPointLongitude)) {
            tripStartPoint_actv?.error = getString(R.string.please_select_a_trip_start_point_from_autocomplete_dropdown_txt)
        } else if (Validations.checkEmpty(tripEndPoint)) {
            tripEndPoint_actv?.error = getString(R.string.please_enter_a_valid_trip_end_point_txt)
        } else if (Validations.checkEmpty(endPointLattitude) || Validations.checkEmpty(endPointLongitude)) {
            tripEndPoint_actv?.error = getString(R.string.please_select_a_valid_trip_end_point_from_autocomplete_dropdown_txt)
        } else if (Validations.checkEmpty(tripStartTime)) {
            Utils.setErrorMessage(mContext, getString(R.string.please_enter_a_valid_trip_start_time_txt))
        } else if (Validations.checkEmpty(tripEndTime)) {
            Utils.setErrorMessage(mContext, getString(R.string.please_enter_a_valid_trip_end_time_txt))
        } else if (Validations.checkEmpty(tripEndDate)) {
            Utils.setErrorMessage(mContext, getString(R.string.please_enter_a_valid_trip_end_date_txt))
        } else {
            val addTripDetailsRequest = AddTripDetailsRequest()
            addTripDetailsRequest.trip_name = tripName
            addTripDetailsRequest.trip_startpoint_address = tripStartPoint
            addTripDetailsRequest.trip_startpoint_lattitude = startPointLattitude
            addTripDetailsRequest.trip_startpoint_longitude = startPointLongitude
            addTripDetailsRequest.trip_endpoint_address = tripEndPoint
            addTripDetailsRequest.trip_endpoint_lattitude = endPointLattitude
            addTripDetailsRequest.trip_endpoint_longitude = endPointLongitude
            // Displayed values are converted by UtilsLatest helpers: trip type text to its request
            // value, times to the H:M:S form, dates to the form named by getDateYYYYMMDD.
            addTripDetailsRequest.trip_type = UtilsLatest.getTripType(tripType)
            addTripDetailsRequest.trip_start_time = UtilsLatest.getTimeHMS(tripStartTime)
            addTripDetailsRequest.trip_end_time = UtilsLatest.getTimeHMS(tripEndTime)
            addTripDetailsRequest.trip_start_date = UtilsLatest.getDateYYYYMMDD(tripStartDate)
            addTripDetailsRequest.trip_end_date = UtilsLatest.getDateYYYYMMDD(tripEndDate)
            addTripDetailsRequest.driver_id = driverList.driver_id
            addTripDetailsRequest.vehicle_id = vehicleList.vehicle_id
            // Flattens the per-day map, including any per-day times and weekend statuses set
            // earlier, into the request's list.
            addTripDetailsRequest.week_days = UtilsLatest.getWeekDList(weekDaysList!!)

            mPresenter?.callAddTripDetails(mContext!!, addTripDetailsRequest)
        }
    }

    /**
     * Called by the per-day dialog; only that weekday's times change, converted to the same form
     * onTripTime uses.
     */
    override fun onUpdateWeekDayTime(weekDay: String, startTime: String, endTime: String) {
        val weekDays = weekDaysList?.get(weekDay)!!
        weekDays.trip_repeat_starttime = UtilsLatest.getTimeHMS(startTime)
        weekDays.trip_repeat_endtime = UtilsLatest.getTimeHMS(endTime)
        weekDaysList?.put(weekDay, weekDays)
    }

    /**
     * mMap stays null until this callback; showStartEndPoints and showRoute dereference it with
     * !!.
     */
    override fun onMapReady(mMap: GoogleMap) {
        this.mMap = mMap
    }

    /**
     * The map fragment is a child fragment; setScrollView gets the scroll container set in
     * initView. builder and polylineList are created only when the fragment has an activity.
     */
    private fun initGoogleMap() {
        if (activity != null) {
            val mapFragment = childFragmentManager
                    .findFragmentById(R.id.map) as CustomSupportMapFragment?
            mapFragment?.getMapAsync(this)
            mapFragment?.setScrollView(scrollView)
            builder = LatLngBounds.builder()
            polylineList = ArrayList()
        }
    }

    private fun setGooglePlacesAdapter(autoCompleteTextView: AppCompatAutoCompleteTextView, pointType: String) {

        autoCompleteTextView.setAdapter(GooglePlacesAutoCompleteAdapter(mContext!!, R.layout.item_places, mPlacesClient!!))

        // On a pick, the length is recorded before setText, so the TextWatcher fired by setText
        // sees a matching length and keeps the point. The cursor is then moved to the end of the
        // new text.
        autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val place = parent.getItemAtPosition(position) as PlaceDataModel
            if (pointType == Constants.START_POINT) {
                startPlaceTextCount = place.fullText.length
            } else if (pointType == Constants.END_POINT) {
                endPlaceTextCount = place.fullText.length
            }
            autoCompleteTextView.setText(place.fullText)
            // pointType tells the presenter which end is being geocoded; the result arrives
            // through the GeoCodes callbacks below.
            mPresenter?.getPointsGeocodes(mContext!!, place.fullText, pointType)
            autoCompleteTextView.setSelection(autoCompleteTextView.length())
        }


        // Editing the text after a place was picked (or clearing it) drops that point and its route
        autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (pointType == Constants.START_POINT) {
                    // Example: picking an address with 13 characters sets the count to 13. Typing
                    // one more character gives length 14, which is not 13, so the point is
                    // removed. Typing before any pick (count 0) removes nothing unless the field
                    // becomes empty.
                    if ((startPlaceTextCount != 0 && s.toString().length != startPlaceTextCount) || s.toString().length == 0) {
                        removeStartEndPoints(pointType)
                    }
                } else if (pointType == Constants.END_POINT) {
                    if ((endPlaceTextCount != 0 && s.toString().length != endPlaceTextCount) || s.toString().length == 0) {
                        removeStartEndPoints(pointType)
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {


            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }


    /**
     * The !! on isShowing means this must not run before onViewCreated creates mDailog.
     */
    override fun showProgress() {
        if (!mDailog?.isShowing!!) {
            mDailog?.show()
        }
    }

    override fun hideProgress() {
        if (mDailog?.isShowing!!) {
            mDailog?.dismiss()
        }
    }

    override fun setError(errorMsg: String?) {
        Utils.setErrorMessage(mContext!!, errorMsg)
    }

    /**
     * Stores the point and marks it on the map; drawRoute does nothing until the end point also
     * has coordinates.
     */
    override fun onStartPointGeoCodes(lattitude: String, longitude: String) {
        startPointLattitude = lattitude
        startPointLongitude = longitude
        showStartEndPoints(startPointLattitude!!, startPointLongitude!!, Constants.START_POINT)
        drawRoute(startPointLattitude, startPointLongitude, endPointLattitude, endPointLongitude)
    }

    override fun onEndPointGeoCodes(lattitude: String, longitude: String) {
        endPointLattitude = lattitude
        endPointLongitude = longitude
        showStartEndPoints(endPointLattitude!!, endPointLongitude!!, Constants.END_POINT)
        drawRoute(startPointLattitude, startPointLongitude, endPointLattitude, endPointLongitude)
    }

    /**
     * setText runs the field's TextWatcher, so this address is checked against startPlaceTextCount
     * like any other edit.
     */
    override fun onStartPointAddress(address: String) {
        tripStartPoint_actv?.setText(address)
    }

    override fun onEndPointAddress(address: String) {
        tripEndPoint_actv?.setText(address)
    }

    /**
     * Uses a new MarkerOptions each time; an earlier marker for the same end is cleared only
     * through removeStartEndPoints. The camera then fits the bounds into the map card's measured
     * size with 120 px padding. This needs mMap ready and map_cv laid out, otherwise the !! calls
     * throw.
     */
    private fun showStartEndPoints(lattitude: String, longitude: String, pointType: String) {
        if (!lattitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) {
            markerOptions = MarkerOptions()
            val pointLatLng = UtilsLatest.getLatLng(lattitude, longitude)
            markerOptions!!.position(pointLatLng)

            val pointerIcon = UtilsLatest.getPointerMarker(mContext!!)
            markerOptions!!.icon(pointerIcon)
            markerOptions!!.flat(true)
            if (pointType == Constants.START_POINT) {
                startPointMarker = mMap?.addMarker(markerOptions)
            } else if (pointType == Constants.END_POINT) {
                endPointmarker = mMap?.addMarker(markerOptions)
            }
            builder?.include(pointLatLng)
            mMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder?.build(), map_cv?.measuredWidth!!, map_cv?.measuredHeight!!,
                    120))
        }
    }

    /**
     * Directions are requested only when all four coordinates are non-null and non-empty; the
     * result comes back through showRoute.
     */
    private fun drawRoute(originLat: String?, originLng: String?, destLat: String?, destLng: String?) {
        if (!originLat.isNullOrEmpty() && !originLng.isNullOrEmpty() && !destLat.isNullOrEmpty() && !destLng.isNullOrEmpty()) {
            mPresenter?.callGoogleDirection(mContext!!, originLat, originLng, destLat, destLng)
        }
    }

    /**
     * Each inner list holds one polyline's points, drawn 7 px wide in the colour from CommonInfo;
     * a null routesList throws on the !!.
     */
    override fun showRoute(routesList: List<List<LatLng>>?) {
        for (entry in routesList!!) {
            val options = PolylineOptions()
            options.addAll(entry)
            options.width(7.0f)
            options.color(CommonInfo.getPolylineColor(mContext!!))
            removeRoute()
            polylineList?.add(mMap!!.addPolyline(options))
        }
    }

    /**
     * Called when an address field's text no longer matches its pick. It removes that end's
     * marker, resets its coordinates, and always removes the route, since a route needs both ends.
     */
    fun removeStartEndPoints(pointType: String) {
        if (pointType == Constants.START_POINT) {
            if (startPointMarker != null) {
                startPointMarker!!.remove()
                startPointMarker = null
            }
            startPointLattitude = Constants.EMPTY
            startPointLongitude = Constants.EMPTY
        } else if (pointType == Constants.END_POINT) {
            if (endPointmarker != null) {
                endPointmarker!!.remove()
                endPointmarker = null
            }
            endPointLattitude = Constants.EMPTY
            endPointLongitude = Constants.EMPTY
        }
        removeRoute()
    }

    /**
     * Removes each polyline from the map before clearing the list; a null or empty list is a
     * no-op.
     */
    fun removeRoute() {
        if (!polylineList.isNullOrEmpty()) {
            for (line in polylineList!!) {
                line.remove()
            }
            polylineList!!.clear()
        }
    }

    /**
     * Replaces any previous adapter; the same item_places layout is used for both the closed
     * spinner and its dropdown.
     */
    override fun setDriversList(driversList: ArrayList<DriverList>) {

        val driverSpinnerAdapter = DriversSpinnerAdapter(mContext!!, R.layout.item_places, driversList)
        driverSpinnerAdapter.setDropDownViewResource(R.layout.item_places)
        driversList_sp?.adapter = driverSpinnerAdapter
    }

    override fun setVehiclesList(vehiclesList: ArrayList<VehicleList>) {

        val vehicleSpinnerAdapter = VehicleSpinnerAdapter(mContext!!, R.layout.item_places, vehiclesList)
        vehicleSpinnerAdapter.setDropDownViewResource(R.layout.item_places)
        vehiclesList_sp?.adapter = vehicleSpinnerAdapter
    }

    /**
     * Each server-supplied day name is lowercased with the default locale before lookup and marked
     * with status "0". The whole map is then passed to weekDaysView so it can render the result.
     */
    override fun setWeekendList(weekend_days: ArrayList<String>) {

        Utils.showObject(weekend_days)

        for (day in weekend_days) {
            val weekDays = weekDaysList?.get(day.lowercase(Locale.getDefault()))!!
            weekDays.trip_repeat_status = "0"
            weekDaysList?.put(day.lowercase(Locale.getDefault()), weekDays)
        }
        weekDaysView?.setWeekDaysList(weekDaysList!!)
    }

    /**
     * Forwards the response to the hosting activity set in onAttach.
     */
    override fun onAddTripDetailsSuccess(tripData: AddTripDetailsResponse) {
        mListener?.onAddTripDetailsSuccess(tripData)
    }

    /**
     * The main start or end time is written into every weekday entry, which overwrites any per-day
     * time set earlier through the dialog.
     */
    override fun onTripTime(tripTime: String, tripTimeType: String) {
        for ((key, value) in weekDaysList!!) {
            if (tripTimeType == Constants.START_TIME) {
                value.trip_repeat_starttime = UtilsLatest.getTimeHMS(tripTime)
            } else {
                value.trip_repeat_endtime = UtilsLatest.getTimeHMS(tripTime)
            }
            weekDaysList?.put(key, value)
        }
    }

    /**
     * Stored H:M:S times are turned back into display form before the dialog is filled. The dialog
     * is shown even when the prefill is skipped, as long as it exists.
     */
    override fun onSelectedWeekDay(weekDay: String) {
        if (weekDayTimeUpdateDialog != null) {
            val startTimeHMA = UtilsLatest.getTimeHMA(weekDaysList?.get(weekDay)?.trip_repeat_starttime!!)
            val endTimeHMA = UtilsLatest.getTimeHMA(weekDaysList?.get(weekDay)?.trip_repeat_endtime!!)
            weekDayTimeUpdateDialog!!.setTripStartEndTime(weekDay, startTimeHMA, endTimeHMA)
        }
        weekDayTimeUpdateDialog?.showWeekDayDialog()
    }

    /**
     * The weekday key must exist in weekDaysList, or the !! throws.
     */
    override fun onSelectedWeekEnd(weekD: String, isWeekEnd: Boolean) {
        val weekDays = weekDaysList?.get(weekD)!!
        // Status is stored as the string "1" or "0"; a weekend gets "0", as setWeekendList writes.
        weekDays.trip_repeat_status = if (isWeekEnd) "0" else "1"
        weekDaysList?.put(weekD, weekDays)
    }

    /**
     * Weekday errors use the same message helper as setError.
     */
    override fun setErrorWeekDay(errorMsg: String) {
        Utils.setErrorMessage(mContext!!, errorMsg)
    }
}
