/*
 * Lets the user edit an existing trip and send the changes back through a presenter. It reads a
 * ViewTripResponse from the fragment arguments and fills the form from the first entry of its
 * list. It shows the start and end points on a Google map and draws a route between them. When the
 * user picks an autocomplete suggestion, the presenter geocodes the text and answers through
 * onStartPointGeoCodes or onEndPointGeoCodes; these store the coordinates, add a marker and, once
 * all four coordinate strings are filled, ask the presenter for directions, which return in
 * showRoute. The time pickers, the weekday dialog and WeekDaysView all edit the per-day repeat
 * times in weekDaysList. updateTripDetails validates the form, builds the request from the fields
 * and weekDaysList, and the presenter's success is forwarded to the host activity.
 */
package com.cyvivo.transportmanager.fragments.edit_trip_details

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
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.edit_trip.EditTrip
import com.cyvivo.transportmanager.adapters.DriversSpinnerAdapter
import com.cyvivo.transportmanager.adapters.GooglePlacesAutoCompleteAdapter
import com.cyvivo.transportmanager.adapters.VehicleSpinnerAdapter
import com.cyvivo.transportmanager.custom_views.CustomSupportMapFragment
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.custom_views.WeekDaysView
import com.cyvivo.transportmanager.dialogs.TripTimePickerDialog
import com.cyvivo.transportmanager.dialogs.WeekDayTimeUpdateDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.interfaces.EditTripsCallback
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.PlaceDataModel
import com.cyvivo.transportmanager.models.TripsList
import com.cyvivo.transportmanager.models.UpdateTripDetailsRequest
import com.cyvivo.transportmanager.models.UpdateTripDetailsResponse
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.models.ViewTripResponse
import com.cyvivo.transportmanager.models.WeekDays
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.validations.Validations

import java.util.ArrayList
import java.util.HashMap

class EditTripDetails : BaseFragment(), EditTripDetailsView, View.OnClickListener, WeekDayTimeUpdateDialog.WeekDayTimeUpdateDialogCommunicator, OnMapReadyCallback,
    TripTimePickerDialog.TripTimeListener, WeekDaysView.OnWeekDaysListener {
    var scrollView: ScrollView? = null
    var tripName_et: EditText? = null
    var tripStartPoint_actv: AppCompatAutoCompleteTextView? = null
    var tripEndPoint_actv: AppCompatAutoCompleteTextView? = null
    var tripStartTime_tv: TextView? = null
    var tripEndTime_tv: TextView? = null
    var tripStartDate_tv: TextView? = null
    var tripEndDate_tv: TextView? = null
    var tripTypes_sp: Spinner? = null
    var driversList_sp: Spinner? = null
    var vehicleAssistantList_sp: Spinner? = null
    var vehiclesList_sp: Spinner? = null
    var sunday_rl: RelativeLayout? = null
    var monday_rl: RelativeLayout? = null
    var tuesday_rl: RelativeLayout? = null
    var wednesday_rl: RelativeLayout? = null
    var thursday_rl: RelativeLayout? = null
    var friday_rl: RelativeLayout? = null
    var saturday_rl: RelativeLayout? = null
    /**
     * The trip being edited, read once from the arguments. Only list[0] is treated as the trip;
     * driver_list, vehicle_list and week_days feed the spinners and the weekday map.
     */
    var viewTripResponse: ViewTripResponse? = null
    /**
     * The point coordinates are kept as strings. They are written only by onStartPointGeoCodes and
     * onEndPointGeoCodes, and updateTripDetails refuses to save while any of them fails
     * Validations.checkEmpty.
     */
    var startPointLattitude: String? = null
    var startPointLongitude: String? = null
    var endPointLattitude: String? = null
    var endPointLongitude: String? = null
    /**
     * Set in onAttach by casting the host activity; it receives the update success.
     */
    var mListener: EditTripsCallback? = null
    var map_cv: CardView? = null
    /**
     * Collects every marker position so the camera can fit all of them. It is created only in
     * initGoogleMap, so positions from earlier picks stay in the bounds.
     */
    var builder: LatLngBounds.Builder? = null
    var marker: Marker? = null
    var markerOptions: MarkerOptions? = null
    var mPlacesClient: PlacesClient? = null
    var weekDayTimeUpdateDialog: WeekDayTimeUpdateDialog? = null
    var weekDaysView: WeekDaysView? = null
    /**
     * Keyed by weekday string. Callbacks mutate the WeekDays values in place, and
     * updateTripDetails sends the whole map.
     */
    var weekDaysList: HashMap<String, WeekDays>? = null
    var mPresenter: EditTripDetailsPresenter? = null
    var mDailog: TransparentProgressDialog? = null
    /**
     * Taken from the activity in onCreate; the many mContext!! calls depend on this having run.
     */
    var mContext: Context? = null
    var mMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    /**
     * The host must be an EditTrip, otherwise the cast throws; it is then stored as the
     * EditTripsCallback listener.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mListener = activity as EditTrip
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_trip_details, container, false)
    }

    /**
     * The order of steps matters. The Places client must exist before initView builds the
     * autocomplete adapters, weekDaysView must exist before initView calls setWeekDayView, and the
     * form is filled only after all views and adapters are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Places is initialised with the customer map key from CommonInfo before createClient;
        // setGooglePlacesAdapter dereferences mPlacesClient with !!.
        Places.initialize(mContext!!, CommonInfo.getCustomerMapKey(mContext!!))
        mPlacesClient = Places.createClient(mContext!!)

        mPresenter = EditTripDetailsPresenter(this, EditTripDetailsInteractor())
        weekDaysView = WeekDaysView(mContext!!, this)
        // A missing argument leaves this null, and setTripDetails(viewTripResponse!!) below then
        // throws.
        viewTripResponse = intentTripDetails

        initView(view)
        initListener()
        initGoogleMap()

        mDailog = TransparentProgressDialog(mContext)
        weekDayTimeUpdateDialog = WeekDayTimeUpdateDialog(mContext!!, this)

        setTripDetails(viewTripResponse!!)
    }

    /**
     * Each autocomplete field gets its adapter and text watcher straight after lookup, so later
     * setText calls on it already pass through the watcher.
     */
    override fun initView(view: View) {
        scrollView = view.findViewById(R.id.scrollView)
        tripName_et = view.findViewById(R.id.trip_name_et)
        tripStartPoint_actv = view.findViewById(R.id.trip_start_point_actv)
        setGooglePlacesAdapter(tripStartPoint_actv!!, Constants.START_POINT)
        tripEndPoint_actv = view.findViewById(R.id.trip_end_point_actv)
        setGooglePlacesAdapter(tripEndPoint_actv!!, Constants.END_POINT)
        tripTypes_sp = view.findViewById(R.id.trip_types_sp)
        UtilsLatest.setTripTypesList(mContext!!, tripTypes_sp!!, UtilsLatest.getTripTypesList())
        map_cv = view.findViewById(R.id.map_cv)
        tripStartTime_tv = view.findViewById(R.id.trip_start_time_tv)
        tripEndTime_tv = view.findViewById(R.id.trip_end_time_tv)
        tripStartDate_tv = view.findViewById(R.id.trip_start_date_tv)
        tripEndDate_tv = view.findViewById(R.id.trip_end_date_tv)
        driversList_sp = view.findViewById(R.id.drivers_list_sp)
        vehicleAssistantList_sp = view.findViewById(R.id.vehicle_assistant_list_sp)
        vehiclesList_sp = view.findViewById(R.id.vehicles_list_sp)
        weekDaysView?.setWeekDayView(view, tripStartTime_tv!!, tripEndTime_tv!!)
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
     * The time pickers take this fragment as TripTimeListener, and the chosen value comes back in
     * onTripTime tagged START_TIME or END_TIME. The date pickers only receive the TextView to
     * write into.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.trip_start_time_tv -> UtilsLatest.openTripTimePickerDailog(mContext!!, tripStartTime_tv!!, Constants.START_TIME, this)
            R.id.trip_end_time_tv -> UtilsLatest.openTripTimePickerDailog(mContext!!, tripEndTime_tv!!, Constants.END_TIME, this)
            R.id.trip_start_date_tv -> UtilsLatest.openDatePickerDialog(mContext!!, tripStartDate_tv!!)
            R.id.trip_end_date_tv -> UtilsLatest.openDatePickerDialog(mContext!!, tripEndDate_tv!!)
        }
    }

    /**
     * Times from the server are shown through getTimeHMA and converted back with getTimeHMS on
     * save. Dates are shown as received and converted with getDateYYYYMMDD on save.
     */
    private fun setTripDetails(viewTripResponse: ViewTripResponse) {
        tripName_et?.setText(viewTripResponse.list?.get(0)?.trip_name)
        // Setting the address text fires the watcher added in initView, which overwrites the start
        // coordinates with Constants.EMPTY; onMapReady later stores the saved coordinates again.
        tripStartPoint_actv?.setText(viewTripResponse.list?.get(0)?.trip_start_point_address)
        tripEndPoint_actv?.setText(viewTripResponse.list?.get(0)?.trip_end_point_address)
        tripStartTime_tv?.setText(UtilsLatest.getTimeHMA(viewTripResponse.list?.get(0)?.trip_start_time))
        tripEndTime_tv?.setText(UtilsLatest.getTimeHMA(viewTripResponse.list?.get(0)?.trip_end_time))
        tripStartDate_tv?.setText(viewTripResponse.list?.get(0)?.trip_start_date)
        tripEndDate_tv?.setText(viewTripResponse.list?.get(0)?.trip_end_date)

        // The adapter is set before setSelection, because the position from
        // getSelectedDriverPosition indexes into the same driver_list.
        setDriversList(viewTripResponse.driver_list!!)
        driversList_sp?.setSelection(UtilsLatest.getSelectedDriverPosition(viewTripResponse.list?.get(0)?.driver_id!!, viewTripResponse.driver_list!!))
        setVehiclesList(viewTripResponse.vehicle_list!!)
        vehiclesList_sp?.setSelection(UtilsLatest.getSelectedVehiclePosition(viewTripResponse.list?.get(0)?.vehicle_id!!, viewTripResponse.vehicle_list!!))

        // Both week_days and list[0] must be present; the !! throws otherwise.
        setWeekendList(viewTripResponse.week_days!!, viewTripResponse.list?.get(0)!!)
    }

    override fun setDriversList(driverLists: ArrayList<DriverList>) {
        var mAdapter = DriversSpinnerAdapter(mContext!!, R.layout.item_places, driverLists)
        mAdapter.setDropDownViewResource(R.layout.item_places)
        driversList_sp?.adapter = mAdapter
    }

    override fun setVehiclesList(vehicleLists: ArrayList<VehicleList>) {
        var mAdapter = VehicleSpinnerAdapter(mContext!!, R.layout.item_places, vehicleLists)
        mAdapter.setDropDownViewResource(R.layout.item_places)
        vehiclesList_sp?.adapter = mAdapter
    }

    /**
     * UtilsLatest merges the server weekday list with the trip details into the keyed map, and
     * WeekDaysView receives that same map instance.
     */
    private fun setWeekendList(weekDaysLists: ArrayList<WeekDays>, tripDetails: TripsList) {
        weekDaysList = UtilsLatest.getWeekDaysLists(weekDaysLists, tripDetails)
        weekDaysView?.setWeekDaysList(weekDaysList!!)
    }

    /**
     * Reads every field, then checks them in a fixed order and reports only the first failure.
     * Text fields get an inline error, while times and the end date get a general error message.
     * Both spinners must have a selected item, because the casts to DriverList and VehicleList
     * need a non-null value.
     */
    fun updateTripDetails() {
        val trip_name = tripName_et?.text.toString()
        val trip_startpoint_address = tripStartPoint_actv?.text.toString()
        val trip_endpoint_address = tripEndPoint_actv?.text.toString()
        val trip_type = tripTypes_sp?.selectedItem.toString()
        val trip_start_time = tripStartTime_tv?.text.toString()
        val trip_end_time = tripEndTime_tv?.text.toString()
        val trip_start_date = tripStartDate_tv?.text.toString()
        val trip_end_date = tripEndDate_tv?.text.toString()
        val selected_driver: DriverList = driversList_sp?.selectedItem as DriverList
        val selected_vehicle: VehicleList = vehiclesList_sp?.selectedItem as VehicleList

        if (Validations.checkEmpty(trip_name))
            tripName_et?.setError(getString(R.string.please_enter_a_valid_trip_name_txt))
        else if (Validations.checkEmpty(trip_startpoint_address))
            tripStartPoint_actv?.setError(getString(R.string.please_enter_a_valid_trip_start_point_txt))
        else if (Validations.checkEmpty(startPointLattitude) || Validations.checkEmpty(startPointLongitude))
            tripStartPoint_actv?.setError(getString(R.string.please_select_a_trip_start_point_from_autocomplete_dropdown_txt))
        else if (Validations.checkEmpty(trip_endpoint_address))
            tripEndPoint_actv?.setError(getString(R.string.please_enter_a_valid_trip_end_point_txt))
        else if (Validations.checkEmpty(endPointLattitude) || Validations.checkEmpty(endPointLongitude))
            tripEndPoint_actv?.setError(getString(R.string.please_select_a_valid_trip_end_point_from_autocomplete_dropdown_txt))
        else if (Validations.checkEmpty(trip_start_time))
            Utils.setErrorMessage(mContext, getString(R.string.please_enter_a_valid_trip_start_time_txt))
        else if (Validations.checkEmpty(trip_end_time))
            Utils.setErrorMessage(mContext, getString(R.string.please_enter_a_valid_trip_end_time_txt))
        else if (Validations.checkEmpty(trip_end_date))
            Utils.setErrorMessage(mContext, getString(R.string.please_enter_a_valid_trip_end_date_txt))
        else {
            // The trip_id comes from the loaded trip. The display values are converted back to
            // request formats: the type label through getTripType, times to HMS and dates to
            // YYYYMMDD.
            val updateTripRequest = UpdateTripDetailsRequest()
            updateTripRequest.trip_id = viewTripResponse?.list?.get(0)?.trip_id
            updateTripRequest.trip_name = trip_name
            updateTripRequest.trip_startpoint_address = trip_startpoint_address
            updateTripRequest.trip_startpoint_lattitude = startPointLattitude
            updateTripRequest.trip_startpoint_longitude = startPointLongitude
            updateTripRequest.trip_endpoint_address = trip_endpoint_address
            updateTripRequest.trip_endpoint_lattitude = endPointLattitude
            updateTripRequest.trip_endpoint_longitude = endPointLongitude
            updateTripRequest.trip_type = UtilsLatest.getTripType(trip_type)
            updateTripRequest.trip_start_time = UtilsLatest.getTimeHMS(trip_start_time)
            updateTripRequest.trip_end_time = UtilsLatest.getTimeHMS(trip_end_time)
            updateTripRequest.trip_start_date = UtilsLatest.getDateYYYYMMDD(trip_start_date)
            updateTripRequest.trip_end_date = UtilsLatest.getDateYYYYMMDD(trip_end_date)
            updateTripRequest.driver_id = selected_driver.driver_id
            updateTripRequest.vehicle_id = selected_vehicle.vehicle_id
            // The weekday map, edited by the picker, dialog and WeekDaysView callbacks, is
            // flattened by getWeekCDList for the request.
            updateTripRequest.week_days = UtilsLatest.getWeekCDList(weekDaysList!!)
            // The presenter sends the request; on success it calls onUpdateTripDetailsSuccess,
            // which forwards to the host.
            mPresenter?.updateTripDetails(mContext!!, updateTripRequest, viewTripResponse!!)
        }
    }

    /**
     * The dialog returns display times, which are stored in HMS form. The weekday key must already
     * be in the map, or the !! throws. The put writes back the same object that was already
     * mutated.
     */
    override fun onUpdateWeekDayTime(weekDay: String, startTime: String, endTime: String) {
        val aWeekDay = weekDaysList?.get(weekDay)
        aWeekDay!!.trip_repeat_starttime = UtilsLatest.getTimeHMS(startTime)
        aWeekDay.trip_repeat_endtime = UtilsLatest.getTimeHMS(endTime)
        weekDaysList?.put(weekDay, aWeekDay)
    }


    /**
     * Seeds both points from the saved trip once the map exists, so markers can be added.
     * drawRoute asks for directions only when all four strings are non-empty, so the end-point
     * call, made after both pairs are set from the response, is the latest point at which a route
     * request is sent.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        onStartPointGeoCodes(viewTripResponse?.list?.get(0)?.trip_start_point_lattitude!!, viewTripResponse?.list?.get(0)?.trip_start_point_longitude!!)
        onEndPointGeoCodes(viewTripResponse?.list?.get(0)?.trip_end_point_lattitude!!, viewTripResponse?.list?.get(0)?.trip_end_point_longitude!!)
    }

    /**
     * When the fragment has no activity, nothing is done here; mMap and builder stay null, so the
     * ?. calls in showStartEndPoints skip the marker and the bounds.
     */
    private fun initGoogleMap() {
        if (activity != null) {
            // The map fragment is a child of this fragment, looked up by R.id.map; getMapAsync
            // later calls onMapReady on this fragment.
            val mapFragment: CustomSupportMapFragment? = childFragmentManager.findFragmentById(R.id.map) as CustomSupportMapFragment?

            mapFragment?.getMapAsync(this)
            mapFragment?.setScrollView(scrollView)
            builder = LatLngBounds.builder()
        }
    }

    /**
     * pointType routes results and edits to the start or the end coordinates. The same adapter
     * setup serves both fields.
     */
    private fun setGooglePlacesAdapter(autoCompleteTextView: AppCompatAutoCompleteTextView, pointType: String) {
        val mAdapter = GooglePlacesAutoCompleteAdapter(mContext!!, R.layout.item_places, mPlacesClient!!)
        autoCompleteTextView.setAdapter(mAdapter)
        autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, _ ->
            val place = adapterView.getItemAtPosition(position) as PlaceDataModel
            // setText runs before the geocode request, so the watcher's reset of the coordinates
            // happens before the presenter delivers the new ones, rather than wiping them
            // afterwards.
            autoCompleteTextView.setText(place.fullText)
            mPresenter?.getPointsGeocodes(mContext!!, place.fullText, pointType)
            // Puts the cursor after the inserted full address.
            autoCompleteTextView.setSelection(autoCompleteTextView.length())
        }
        // Editing the text invalidates the previously resolved coordinates
        autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Every change, including setText from code, passes Constants.EMPTY as both
            // coordinates of this point through the same callback that geocoding uses.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (pointType == Constants.START_POINT)
                    onStartPointGeoCodes(Constants.EMPTY, Constants.EMPTY)
                else if (pointType == Constants.END_POINT)
                    onEndPointGeoCodes(Constants.EMPTY, Constants.EMPTY)
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun showProgress() {
        // Guards against showing the dialog twice; mDailog must already exist, since isShowing!!
        // throws before onViewCreated.
        if (!mDailog?.isShowing!!)
            mDailog?.show()
    }

    override fun hideProgress() {
        if (mDailog?.isShowing!!)
            mDailog?.dismiss()
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext!!, message)
    }

    /**
     * Called by the presenter after geocoding, by onMapReady and by the text watcher. It stores
     * the pair, adds a marker when both values are non-empty, and tries a route with whatever end
     * point is stored.
     */
    override fun onStartPointGeoCodes(lattitude: String, longitude: String) {
        startPointLattitude = lattitude
        startPointLongitude = longitude
        showStartEndPoints(startPointLattitude, startPointLongitude)

        drawRoute(startPointLattitude, startPointLongitude, endPointLattitude, endPointLongitude)
    }

    override fun onEndPointGeoCodes(lattitude: String, longitude: String) {
        endPointLattitude = lattitude
        endPointLongitude = longitude
        showStartEndPoints(endPointLattitude, endPointLongitude)

        drawRoute(startPointLattitude, startPointLongitude, endPointLattitude, endPointLongitude)
    }

    /**
     * Setting the text runs the start field's watcher, so the start coordinates are reset as well.
     */
    override fun onStartPointAddress(address: String) {
        tripStartPoint_actv?.setText(address)
    }

    override fun onEndPointAddress(address: String) {
        tripEndPoint_actv?.setText(address)
    }

    /**
     * Each valid point adds a new marker; earlier markers stay on the map and the marker field
     * keeps only the latest. If mMap is still null, no marker is added, but the point is still
     * included in builder.
     */
    private fun showStartEndPoints(lattitude: String?, longitude: String?) {
        if (lattitude.isNullOrEmpty() == false && longitude.isNullOrEmpty() == false) {
            markerOptions = MarkerOptions()
            val latLng = UtilsLatest.getLatLng(lattitude, longitude)
            markerOptions!!.position(latLng)
            markerOptions!!.icon(UtilsLatest.getPointerMarker(mContext!!)) // specifying the bitmap image
            markerOptions!!.flat(true)
            marker = mMap?.addMarker(markerOptions)
            builder?.include(latLng)
            // setOnMapLoadedCallback replaces any earlier callback, so only the latest camera fit
            // runs, and it covers every point collected so far.
            mMap?.setOnMapLoadedCallback {
                mMap?.let {
                    val bounds: LatLngBounds? = builder?.build()
                    val width = map_cv?.measuredWidth
                    val height = map_cv?.measuredHeight
                    // Fits the bounds to the card's measured size with 120 px padding; the card
                    // must have been measured, or the width!! and height!! throw.
                    it.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width!!, height!!, 120))
                }
            }
        }
    }

    /**
     * The presenter fetches directions only with both ends known; the decoded path comes back
     * through showRoute.
     */
    private fun drawRoute(startPointLattitude: String?, startPointLongitude: String?, endPointLattitude: String?, endPointLongitude: String?) {
        if (startPointLattitude.isNullOrEmpty() == false && startPointLongitude.isNullOrEmpty() == false &&
            endPointLattitude.isNullOrEmpty() == false && endPointLongitude.isNullOrEmpty() == false
        ) {
            mPresenter?.callGoogleDirection(mContext!!, startPointLattitude, startPointLongitude, endPointLattitude, endPointLongitude)
        }
    }

    override fun showRoute(routeList: List<List<LatLng>>?) {
        // Routes that arrive after the fragment is hidden are dropped. While it is visible,
        // routeList must be non-null, and each inner list becomes one 7 px polyline in the
        // customer colour from CommonInfo.
        if (isVisible) {
            routeList!!.forEach { list ->
                val lineOptions = PolylineOptions()
                lineOptions.addAll(list)
                lineOptions.width(7f)
                lineOptions.color(CommonInfo.getPolylineColor(mContext!!))
                mMap!!.addPolyline(lineOptions)
            }
        }
    }

    override fun onUpdateTripDetailsSuccess(updateTripDetailsResponse: UpdateTripDetailsResponse) {
        mListener?.onUpdateTripDetailsSuccess(updateTripDetailsResponse)
    }

    /**
     * A trip-wide time from the picker is copied to every weekday. START_TIME sets
     * trip_repeat_starttime and any other type sets trip_repeat_endtime. The put replaces the
     * value of an existing key, which does not structurally modify the HashMap, so it does not
     * break the loop.
     */
    override fun onTripTime(tripTime: String, tripTimeType: String) {
        if (weekDaysList != null) {
            for ((key, value) in weekDaysList!!) {
                if (tripTimeType == Constants.START_TIME)
                    value.trip_repeat_starttime = UtilsLatest.getTimeHMS(tripTime)
                else
                    value.trip_repeat_endtime = UtilsLatest.getTimeHMS(tripTime)
                weekDaysList?.put(key, value)
            }
        }
    }

    /**
     * Loads the stored HMS times of that day, converted to display form, into the dialog, then
     * shows it. The day and both of its times must exist in the map, or the !! throws.
     */
    override fun onSelectedWeekDay(weekDay: String) {
        if (weekDayTimeUpdateDialog != null) {
            weekDayTimeUpdateDialog?.setTripStartEndTime(weekDay, UtilsLatest.getTimeHMA(weekDaysList?.get(weekDay)?.trip_repeat_starttime!!),
                UtilsLatest.getTimeHMA(weekDaysList?.get(weekDay)?.trip_repeat_endtime!!))
        }
        weekDayTimeUpdateDialog?.showWeekDayDialog()
    }

    override fun onSelectedWeekEnd(weekD: String, isWeekEnd: Boolean) {
        // A missing key makes this cast of null to WeekDays throw.
        val weekDays = weekDaysList?.get(weekD) as WeekDays
        // The repeat status is stored as the strings "1" or "0", not as a boolean; a weekend is "0".
        weekDays.trip_repeat_status = if (isWeekEnd) "0" else "1"
        weekDaysList?.put(weekD, weekDays)
    }

    override fun setErrorWeekDay(message: String) {
        Utils.setErrorMessage(mContext!!, message)
    }

    /**
     * Read from the fragment arguments under Constants.TRIP_DETAILS as a Serializable; it is null
     * when there are no arguments or no such entry.
     */
    val intentTripDetails: ViewTripResponse?
        get() = arguments?.getSerializable(Constants.TRIP_DETAILS) as ViewTripResponse?
}
