/*
 * Lets the user build the ordered stop list of a scheduled trip on a Google Map, between a start
 * and an end point read from the fragment arguments. Stops come from map taps, Places autocomplete
 * picks or a predefined-point spinner. Each new stop is inserted just before the end point, so
 * mPickUpPointsList, markerList and latLngList stay index-aligned, with start first and end last.
 * The presenter does the geocoding, directions, optimising and saving, and answers through the
 * AddPickUpPointsView callbacks, which redraw markers, polylines and both list adapters. A
 * right-side sheet fades a compact list and a full list of stops as it slides.
 */
package com.cyvivo.transportmanager.fragments.add_pickup_points

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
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
import com.cyvivo.transportmanager.adapters.CustomInfoWindowPickUpPoints
import com.cyvivo.transportmanager.adapters.GooglePlacesAutoCompleteAdapter
import com.cyvivo.transportmanager.adapters.PickUpPointsAdapter
import com.cyvivo.transportmanager.adapters.PredefinedPointsSpinnerAdapter
import com.cyvivo.transportmanager.custom_views.RightSheetBehavior
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.interfaces.AddScheduledTripsCallback
import com.cyvivo.transportmanager.models.AddTripDetailsResponse
import com.cyvivo.transportmanager.models.OptimisePickUpPointsResponse
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.models.PlaceDataModel
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest
import com.cyvivo.transportmanager.utils.CommonInfo

/**
 * Serves as the view for AddPickUpPointsPresenter, the map-ready callback, the delete listener of
 * both stop adapters and the click handler for the optimise and dropdown buttons.
 */
class AddPickUpPoints : BaseFragment(), AddPickUpPointsView, OnMapReadyCallback, PickUpPointsAdapter.PickUpPointsAdapterListener, View.OnClickListener {

    /**
     * Drives the right-side sheet; its callbacks in initListener set the alpha and visibility of
     * both stop lists.
     */
    var rightSheetBehavior: RightSheetBehavior<FrameLayout>? = null
    var optimise_rl: RelativeLayout? = null
    var pointerDropDown_rl: RelativeLayout? = null
    var mDialog: TransparentProgressDialog? = null
    var pickupPointSmall_rv: RecyclerView? = null
    var pickupPointLarge_rv: RecyclerView? = null
    var frameLayout: FrameLayout? = null
    var tripPickUpPoints_actv: AppCompatAutoCompleteTextView? = null
    var predefinedPoints_sp: Spinner? = null
    var mPresenter: AddPickUpPointsPresenter? = null
    /**
     * Host callback told when saving succeeds; onAttach fills it by casting the activity, so any
     * other host activity type throws ClassCastException.
     */
    var mListener: AddScheduledTripsCallback? = null
    var mContext: Context? = null
    var mMap: GoogleMap? = null
    /**
     * Built from the trip details and kept so onOptimisePickUpPointSuccess can put them back
     * around the optimised middle stops.
     */
    var startPickUpPoint: PickUpPoints? = null
    var endPickUpPoint: PickUpPoints? = null
    /**
     * Scratch holder for the marker most recently added by the add methods.
     */
    var marker: Marker? = null
    /**
     * Marker positions, index-aligned with markerList and mPickUpPointsList; setRoute sends the
     * whole list for directions.
     */
    var latLngList: ArrayList<LatLng>? = null
    var markerList: ArrayList<Marker>? = null
    /**
     * Ordered stops: start at index 0, end at the last index, added stops in between. Both list
     * adapters share this instance.
     */
    var mPickUpPointsList: ArrayList<PickUpPoints>? = null
    var mPredefinedPointsList: ArrayList<PickUpPoints>? = null
    var polylineOptions: PolylineOptions? = null
    /**
     * Polylines of the route now drawn, removed by showRoute before a new route goes on.
     */
    var polylineList: ArrayList<Polyline>? = null
    /**
     * Only ever extended, so each camera move frames every position included so far, including
     * earlier spots of dragged markers.
     */
    var builder: LatLngBounds.Builder? = null
    /**
     * Makes the spinner ignore its first onItemSelected, which Android fires for the initial
     * selection, so no stop is added without a user choice.
     */
    var isIntial = true
    var pickUpPointsAdapterSmall: PickUpPointsAdapter? = null
    var pickUpPointsAdapterLarge: PickUpPointsAdapter? = null
    var tripDetails: AddTripDetailsResponse? = null
    /**
     * Predefined point last chosen in the spinner.
     */
    var mPickUpPoints: PickUpPoints? = null
    var mPlacesClient: PlacesClient? = null
    var pickUpPointsInfoWindow: CustomInfoWindowPickUpPoints? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onAttach runs before onCreate, so activity is set here; this context is used by every
        // later call.
        this.mContext = activity
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        mListener = activity as AddScheduledScheduledTrip?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_pick_up_points, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = this.mContext!!

        // Places must be initialised before createClient, and mPlacesClient must exist before
        // initView. setGooglePlacesAdapter dereferences it with !!.
        Places.initialize(context, CommonInfo.getCustomerMapKey(context))
        this.mPlacesClient = Places.createClient(context)
        this.mPresenter = AddPickUpPointsPresenter(this, AddPickUpPointsInteractor())
        this.mDialog = TransparentProgressDialog(context)

        this.initView(view)
        this.initGoogleMap()
        this.initListener()

        // onMapReady and the add methods reach these lists through ?. and !!, so they must exist
        // before the map callback runs.
        mPickUpPointsList = ArrayList()
        mPredefinedPointsList = ArrayList()
    }

    /**
     * Needs mContext and mPlacesClient already set, because setGooglePlacesAdapter dereferences
     * both.
     */
    override fun initView(view: View) {

        this@AddPickUpPoints.pickupPointSmall_rv = view.findViewById(R.id.pickup_points_small_rv)
        this@AddPickUpPoints.pickupPointLarge_rv = view.findViewById(R.id.pickup_points_large_rv)
        this@AddPickUpPoints.optimise_rl = view.findViewById(R.id.optimise_rl)
        this@AddPickUpPoints.pointerDropDown_rl = view.findViewById(R.id.pointer_dropdown_rl)
        this@AddPickUpPoints.predefinedPoints_sp = view.findViewById(R.id.pickup_points_sp)

        this@AddPickUpPoints.tripPickUpPoints_actv = view.findViewById(R.id.search_pickup_point_actv)
        this@AddPickUpPoints.setGooglePlacesAdapter(tripPickUpPoints_actv!!)
        this@AddPickUpPoints.frameLayout = view.findViewById(R.id.right_sheet)
        this@AddPickUpPoints.rightSheetBehavior = RightSheetBehavior.from(this@AddPickUpPoints.frameLayout!!)
    }

    override fun initListener() {

        this@AddPickUpPoints.rightSheetBehavior!!.setRightSheetCallback(object : RightSheetBehavior.RightSheetCallback() {
            override fun onStateChanged(rightSheet: View, newState: Int) {

                // At rest, a list faded to alpha 0 is made INVISIBLE, so it is not drawn and takes
                // no touches.
                if (this@AddPickUpPoints.pickupPointSmall_rv?.alpha == 0.0f) {
                    this@AddPickUpPoints.pickupPointSmall_rv?.visibility = View.INVISIBLE
                }

                if (this@AddPickUpPoints.pickupPointLarge_rv?.alpha == 0.0f) {
                    this@AddPickUpPoints.pickupPointLarge_rv?.visibility = View.INVISIBLE
                }
            }

            override fun onSlide(rightSheet: View, slideOffset: Float) {

                // Any slide shows both lists again before their alpha is set, undoing the hiding
                // done in onStateChanged.
                if (this@AddPickUpPoints.pickupPointSmall_rv?.visibility != View.VISIBLE) {
                    this@AddPickUpPoints.pickupPointSmall_rv?.visibility = View.VISIBLE
                }

                if (this@AddPickUpPoints.pickupPointLarge_rv?.visibility != View.VISIBLE) {
                    this@AddPickUpPoints.pickupPointLarge_rv?.visibility = View.VISIBLE
                }

                // showSlideValue drives the compact list, search box and optimise button; the full
                // list follows the raw offset.
                var showSlideValue = UtilsLatest.getSlideValue(slideOffset)

                this@AddPickUpPoints.showBottomSheetAnimation(showSlideValue, slideOffset)
            }
        })

        this@AddPickUpPoints.optimise_rl?.setOnClickListener(this)
        this@AddPickUpPoints.pointerDropDown_rl?.setOnClickListener(this)
    }

    fun initGoogleMap() {

        // Non-null cast: throws if the layout has no SupportMapFragment with id map. The map
        // itself arrives later in onMapReady.
        val supportMapFragment = this.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment.getMapAsync(this)

        this@AddPickUpPoints.builder = LatLngBounds.builder()
        this@AddPickUpPoints.latLngList = ArrayList()
        this@AddPickUpPoints.polylineList = ArrayList()
        this@AddPickUpPoints.markerList = ArrayList()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.mMap = googleMap

        // Start and end go in first, so every later tap can insert its stop before the end point.
        this.setTripStartEndPoints()

        this.mMap?.setOnMapClickListener { latLng: LatLng ->

            this@AddPickUpPoints.pickUpPointsInfoWindow = CustomInfoWindowPickUpPoints(this@AddPickUpPoints.mContext)
            this@AddPickUpPoints.mMap?.setInfoWindowAdapter(this@AddPickUpPoints.pickUpPointsInfoWindow)

            // Index of the end point; the new stop takes it and pushes the end one place on. With
            // [start, end] the position is 1, the list becomes [start, new, end] and the label
            // reads Stop point1.
            val position: Int = this@AddPickUpPoints.mPickUpPointsList?.size?.minus(1)!!

            val pickUpPoints = PickUpPoints()
            pickUpPoints.pickup_point_latitude = latLng.latitude.toString()
            pickUpPoints.pickup_point_longitude = latLng.longitude.toString()
            pickUpPoints.pickup_point_address = "Stop point${position}"

            this@AddPickUpPoints.mPickUpPointsList?.add(position, pickUpPoints)
            // Run on the list after each insert or removal, as every other edit path here does.
            UtilsLatest.getColorAssignedList(this@AddPickUpPoints.mPickUpPointsList!!)

            // Adds the draggable marker before the end entry in markerList and latLngList, at the
            // index just used, and requests a new route.
            this@AddPickUpPoints.addTripPickUpPoints(pickUpPoints)

            // Reverse geocoding fills the address; setPickUpPointAddress later replaces the
            // placeholder label at this same index.
            this@AddPickUpPoints.mPresenter?.getAddressGeoCodes(this@AddPickUpPoints.mContext!!, latLng, position)
        }

        this.mMap?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) {
                // Short vibration as feedback that the drag has begun; the non-null cast throws
                // without a context.
                val vibrator = this@AddPickUpPoints.mContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(100L)
            }

            override fun onMarkerDrag(marker: Marker) {

            }

            override fun onMarkerDragEnd(marker: Marker) {
                // Each draggable marker carries its PickUpPoints as tag, so the stop object itself
                // is updated in place and the lists show it on their next rebuild.
                val pickUpPoints = marker.tag as PickUpPoints

                pickUpPoints.pickup_point_latitude = marker.position.latitude.toString()
                pickUpPoints.pickup_point_longitude = marker.position.longitude.toString()

                this@AddPickUpPoints.builder?.include(marker.position)

                // getLatLngList rewrites this marker's slot in latLngList, then the whole list is
                // sent for directions.
                this@AddPickUpPoints.setRoute(this@AddPickUpPoints.getLatLngList(marker))

                // markerCount is treated as one-based here: a count of 3 geocodes into index 2,
                // and 0 stays at 0.
                val position = if (pickUpPoints.markerCount == 0) 0 else pickUpPoints.markerCount - 1

                this@AddPickUpPoints.mPresenter?.getAddressGeoCodes(this@AddPickUpPoints.mContext!!, marker.position, position)

                // Padding is a tenth of the screen width; a width of 1080 gives 108.
                this@AddPickUpPoints.mMap!!.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(this@AddPickUpPoints.builder?.build(),
                                UtilsLatest.getScreenWidth(activity!!).toInt(),
                                UtilsLatest.getScreenHeight(activity!!).toInt(),
                                (UtilsLatest.getScreenWidth(activity!!) * 0.1).toInt()))
            }
        })
    }

    /**
     * Suggestions come from GooglePlacesAutoCompleteAdapter through the Places client; choosing
     * one geocodes its full text, and the result returns through onPickUpPointGeoCodes.
     */
    private fun setGooglePlacesAdapter(tripPickUpPoints_actv: AppCompatAutoCompleteTextView) {

        tripPickUpPoints_actv.setAdapter(GooglePlacesAutoCompleteAdapter(this@AddPickUpPoints.mContext!!, R.layout.item_places, this@AddPickUpPoints.mPlacesClient!!))
        tripPickUpPoints_actv.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val placeDataModel = parent.getItemAtPosition(position) as PlaceDataModel
            tripPickUpPoints_actv.setText(placeDataModel.fullText)
            this@AddPickUpPoints.mPresenter?.getPickUpPointsGeocodes(this@AddPickUpPoints.mContext!!, placeDataModel.fullText)

            // Puts the cursor after the text just set.
            tripPickUpPoints_actv.setSelection(tripPickUpPoints_actv.length())
        }
    }

    /**
     * mDialog is created in onViewCreated, so the !! throws if this runs earlier; the check avoids
     * showing the dialog twice.
     */
    override fun showProgress() {
        if (mDialog?.isShowing!!.not()) {
            this.mDialog?.show()
        }
    }

    /**
     * Dismisses only an open dialog.
     */
    override fun hideProgress() {
        if (this.mDialog?.isShowing!!) {
            this.mDialog?.dismiss()
        }
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(this@AddPickUpPoints.mContext!!, message)
    }

    override fun setPickUpPointsList(pickUpPointsList: ArrayList<PickUpPoints>) {
        setPickUpPointsAdapter(pickUpPointsList)
    }

    /**
     * Both adapters wrap the same list instance, told apart only by the boolean, and report
     * deletes to onDeletePickUpPoint. New adapters replace the old ones instead of a change
     * notification.
     */
    fun setPickUpPointsAdapter(pickUpPointsList: ArrayList<PickUpPoints>) {
        this@AddPickUpPoints.pickUpPointsAdapterSmall = PickUpPointsAdapter(this@AddPickUpPoints.mContext!!, pickUpPointsList, false, this@AddPickUpPoints)
        this@AddPickUpPoints.pickupPointSmall_rv?.adapter = this@AddPickUpPoints.pickUpPointsAdapterSmall

        this@AddPickUpPoints.pickUpPointsAdapterLarge = PickUpPointsAdapter(this@AddPickUpPoints.mContext!!, pickUpPointsList, true, this@AddPickUpPoints)
        this@AddPickUpPoints.pickupPointLarge_rv?.adapter = this@AddPickUpPoints.pickUpPointsAdapterLarge
    }

    /**
     * Fills the spinner with the trip's predefined points; a selection adds that point as a stop.
     */
    fun setPredefinedPointsList(predefinedPointsList: ArrayList<PickUpPoints>) {
        this@AddPickUpPoints.mPredefinedPointsList = predefinedPointsList

        val predefinedPointsAdapter = PredefinedPointsSpinnerAdapter(this@AddPickUpPoints.mContext!!, R.layout.item_places, this@AddPickUpPoints.mPredefinedPointsList!!)
        predefinedPointsAdapter.setDropDownViewResource(R.layout.item_places)
        this@AddPickUpPoints.predefinedPoints_sp?.adapter = predefinedPointsAdapter

        this@AddPickUpPoints.predefinedPoints_sp!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!this@AddPickUpPoints.isIntial) {
                    // The spinner's own object goes into the stop list and the marker tag, so
                    // later drags and address updates change that predefined entry too.
                    this@AddPickUpPoints.mPickUpPoints = this@AddPickUpPoints.mPredefinedPointsList?.get(position) as PickUpPoints
                    this@AddPickUpPoints.tripPickUpPoints_actv?.setText(this@AddPickUpPoints.mPickUpPoints?.pickup_point_address)

                    // A point already in the list is not added twice, though the search box still
                    // shows its address.
                    if (!UtilsLatest.isPickUpPointAdded(this@AddPickUpPoints.mPickUpPoints!!, this@AddPickUpPoints.mPickUpPointsList!!)) {

                        this@AddPickUpPoints.pickUpPointsInfoWindow = CustomInfoWindowPickUpPoints(this@AddPickUpPoints.mContext)
                        this@AddPickUpPoints.mMap?.setInfoWindowAdapter(this@AddPickUpPoints.pickUpPointsInfoWindow)

                        // Same insert before the end point as a map tap, e.g. index 1 for [start,
                        // end].
                        val position: Int = this@AddPickUpPoints.mPickUpPointsList?.size?.minus(1)!!
                        this@AddPickUpPoints.mPickUpPointsList?.add(position, this@AddPickUpPoints.mPickUpPoints!!)
                        UtilsLatest.getColorAssignedList(this@AddPickUpPoints.mPickUpPointsList!!)

                        this@AddPickUpPoints.addTripPickUpPoints(this@AddPickUpPoints.mPickUpPoints)
                        this@AddPickUpPoints.setPickUpPointsList(this@AddPickUpPoints.mPickUpPointsList!!)
                    }
                }
                // Cleared after the first callback, whether or not that call was skipped.
                this@AddPickUpPoints.isIntial = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Draws one polyline, 7 wide in colorPrimary, per entry of routeList; routeList must not be
     * null, and an empty one leaves the old polylines in place.
     */
    override fun showRoute(routeList: List<List<LatLng>>?) {
        for ((index, route) in routeList!!.withIndex()) {
            this@AddPickUpPoints.polylineOptions = PolylineOptions()
            this@AddPickUpPoints.polylineOptions!!.addAll(route)
            this@AddPickUpPoints.polylineOptions!!.width(7f)
            this@AddPickUpPoints.polylineOptions!!.color(ContextCompat.getColor(this@AddPickUpPoints.mContext!!, R.color.colorPrimary))

            // Earlier routes' polylines are removed before the first add, so every entry of
            // routeList stays on the map.
            if (index == 0 && this@AddPickUpPoints.polylineList != null && this@AddPickUpPoints.polylineList?.isEmpty()!!.not()) {
                for (polyline in this@AddPickUpPoints.polylineList!!) {
                    polyline.remove()
                }

                this@AddPickUpPoints.polylineList?.clear()
            }

            // Each Polyline is kept so the next route can remove it.
            this@AddPickUpPoints.polylineList!!.add(this@AddPickUpPoints.mMap!!.addPolyline(this@AddPickUpPoints.polylineOptions))
        }
    }

    /**
     * Result of reverse geocoding for the stop at position; the index is used in both
     * mPickUpPointsList and markerList, so they must still be aligned when it arrives.
     */
    override fun setPickUpPointAddress(address: String, position: Int) {
        val pickUpPoints = this@AddPickUpPoints.mPickUpPointsList?.get(position)
        val _marker = this@AddPickUpPoints.markerList?.get(position)
        pickUpPoints?.pickup_point_address = address
        _marker?.tag = pickUpPoints
        // Calling showInfoWindow again redraws an open info window with the new address.
        if (_marker?.isInfoWindowShown!!) {
            _marker?.showInfoWindow()
        }

        this.setPickUpPointsList(this.mPickUpPointsList!!)
    }

    /**
     * Forward-geocoding result of a Places pick; like a map tap it goes in before the end point,
     * but its address is already known, so no reverse lookup follows. Duplicates are ignored.
     */
    override fun onPickUpPointGeoCodes(mPickUpPoints: PickUpPoints) {
        if (UtilsLatest.isPickUpPointAdded(mPickUpPoints, this@AddPickUpPoints.mPickUpPointsList!!).not()) {

            this@AddPickUpPoints.pickUpPointsInfoWindow = CustomInfoWindowPickUpPoints(this@AddPickUpPoints.mContext)
            this@AddPickUpPoints.mMap?.setInfoWindowAdapter(this@AddPickUpPoints.pickUpPointsInfoWindow)

            val position: Int = this@AddPickUpPoints.mPickUpPointsList?.size?.minus(1)!!
            this@AddPickUpPoints.mPickUpPointsList?.add(position, mPickUpPoints)
            UtilsLatest.getColorAssignedList(this@AddPickUpPoints.mPickUpPointsList!!)

            this@AddPickUpPoints.addTripPickUpPoints(mPickUpPoints)
            this@AddPickUpPoints.setPickUpPointsList(this@AddPickUpPoints.mPickUpPointsList!!)
        }
    }

    /**
     * Shows the success message and lets the host activity move on.
     */
    override fun onAddPickUpPointSuccess(message: String) {
        Utils.setSuccessMessage(this@AddPickUpPoints.mContext, message)

        if (mListener != null) {
            this.mListener!!.onAddPickUpPointsSuccess()
        }
    }

    override fun onOptimisePickUpPointSuccess(optimisePickUpPointsResponse: OptimisePickUpPointsResponse) {
        // clear removes every marker and polyline from the map, so markerList and latLngList are
        // emptied to match and refilled in order below.
        mMap?.clear()
        this.mPickUpPointsList?.clear()
        this.markerList?.clear()
        this.latLngList?.clear()

        this@AddPickUpPoints.mPickUpPointsList?.add(this.startPickUpPoint!!)
        // New order: start, the optimised middle stops, end; pickup_points must not be null.
        this@AddPickUpPoints.mPickUpPointsList?.addAll(UtilsLatest.getPickUpPoints(optimisePickUpPointsResponse.pickup_points!!))
        this@AddPickUpPoints.mPickUpPointsList?.add(this.endPickUpPoint!!)
        UtilsLatest.getColorAssignedList(this@AddPickUpPoints.mPickUpPointsList!!)

        // The list overload appends in order, giving start and end fixed icons and making the
        // middle stops draggable.
        this@AddPickUpPoints.addTripPickUpPoints(this@AddPickUpPoints.mPickUpPointsList)
        this@AddPickUpPoints.setPickUpPointsAdapter(this@AddPickUpPoints.mPickUpPointsList!!)

        Utils.setSuccessMessage(this@AddPickUpPoints.mContext!!, this@AddPickUpPoints.mContext?.resources!!.getString(R.string.trip_stop_points_optimised_txt))
    }

    /**
     * Small list, search box and optimise button fade together; the large list follows the raw
     * slide offset.
     */
    fun showBottomSheetAnimation(showSlideValue: Float, slideOffset: Float) {
        this@AddPickUpPoints.pickupPointSmall_rv?.alpha = showSlideValue
        this@AddPickUpPoints.tripPickUpPoints_actv?.alpha = showSlideValue // Search Pick Up Points
        this@AddPickUpPoints.pickupPointLarge_rv?.alpha = slideOffset
        this@AddPickUpPoints.optimise_rl?.alpha = showSlideValue
    }

    /**
     * Reads the trip from the fragment arguments; without it nothing is added and the map stays
     * empty.
     */
    fun setTripStartEndPoints() {
        this@AddPickUpPoints.tripDetails = this.arguments?.getSerializable(Constants.TRIP_DETAILS) as AddTripDetailsResponse?

        if (this.tripDetails != null) {
            this.startPickUpPoint = PickUpPoints()
            // The start address uses !!, so trip details without one throw here; the end address
            // may be null.
            this.startPickUpPoint?.pickup_point_address = this@AddPickUpPoints.tripDetails?.trip_startpoint_address!!
            this.startPickUpPoint?.pickup_point_latitude = this@AddPickUpPoints.tripDetails?.trip_startpoint_lattitude.toString()
            this.startPickUpPoint?.pickup_point_longitude = this@AddPickUpPoints.tripDetails?.trip_startpoint_longitude.toString()
            // Start takes index 0 and end index 1, matching the marker order in
            // addTripStartEndPoints.
            this.mPickUpPointsList?.add(this.startPickUpPoint!!)

            this.endPickUpPoint = PickUpPoints()
            this.endPickUpPoint?.pickup_point_address = this@AddPickUpPoints.tripDetails?.trip_endpoint_address
            this.endPickUpPoint?.pickup_point_latitude = this@AddPickUpPoints.tripDetails?.trip_endpoint_lattitude.toString()
            this.endPickUpPoint?.pickup_point_longitude = this@AddPickUpPoints.tripDetails?.trip_endpoint_longitude.toString()
            this.mPickUpPointsList?.add(this.endPickUpPoint!!)
            UtilsLatest.getColorAssignedList(this@AddPickUpPoints.mPickUpPointsList!!)

            this.addTripStartEndPoints(this.startPickUpPoint!!, this.endPickUpPoint!!)
            this.setPickUpPointsList(this@AddPickUpPoints.mPickUpPointsList!!)

            // The predefined spinner is filled only when the trip carries such points.
            this@AddPickUpPoints.tripDetails?.pickUp_points?.let {
                this.setPredefinedPointsList(it)
            }
        }
    }

    /**
     * Start and end markers use the fixed pointer icon and are not draggable; they are appended,
     * landing at index 0 and 1 of markerList and latLngList.
     */
    fun addTripStartEndPoints(mStartPickUpPoint: PickUpPoints, mEndPickUpPoint: PickUpPoints) {
        val latLng1 = UtilsLatest.getLatLng(mStartPickUpPoint.pickup_point_latitude!!, mStartPickUpPoint.pickup_point_longitude!!)

        val markerOptions1 = MarkerOptions()
                .position(latLng1)
                .icon(UtilsLatest.getPointerMarker(this@AddPickUpPoints.mContext!!))

        val latLng2 = UtilsLatest.getLatLng(mEndPickUpPoint.pickup_point_latitude!!, mEndPickUpPoint.pickup_point_longitude!!)

        val markerOptions2 = MarkerOptions()
                .position(latLng2)
                .icon(UtilsLatest.getPointerMarker(this@AddPickUpPoints.mContext!!))

        // The !! throws if the map is not ready.
        this@AddPickUpPoints.marker = this.mMap?.addMarker(markerOptions1)!!
        this@AddPickUpPoints.marker?.tag = mStartPickUpPoint
        this@AddPickUpPoints.markerList?.add(this@AddPickUpPoints.marker!!)

        this@AddPickUpPoints.marker = this.mMap?.addMarker(markerOptions2)!!
        this@AddPickUpPoints.marker?.tag = mEndPickUpPoint
        this@AddPickUpPoints.markerList?.add(this@AddPickUpPoints.marker!!)

        this@AddPickUpPoints.builder?.include(latLng1)
        this@AddPickUpPoints.builder?.include(latLng2)
        this@AddPickUpPoints.latLngList?.add(latLng1)
        this@AddPickUpPoints.latLngList?.add(latLng2)

        // With both points added the size is at least 2, so the first route is requested here.
        if (this@AddPickUpPoints.latLngList?.size!! > 1) {
            this.setRoute(this@AddPickUpPoints.latLngList!!)
        }

        this@AddPickUpPoints.mMap!!.animateCamera(CameraUpdateFactory
                .newLatLngBounds(this@AddPickUpPoints.builder?.build(),
                        UtilsLatest.getScreenWidth(activity!!).toInt(),
                        UtilsLatest.getScreenHeight(activity!!).toInt(),
                        (UtilsLatest.getScreenWidth(activity!!) * 0.1).toInt()))

    }

    /**
     * Adds one draggable stop marker and expects the caller to have inserted the same point into
     * mPickUpPointsList before its end entry.
     */
    fun addTripPickUpPoints(mPickUpPoints: PickUpPoints?) {

        val latLng = UtilsLatest.getLatLng(mPickUpPoints?.pickup_point_latitude!!, mPickUpPoints.pickup_point_longitude!!)

        val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(UtilsLatest.getPointerPickUpMarker(this@AddPickUpPoints.mContext!!))
                .draggable(true)

        this@AddPickUpPoints.marker = mMap?.addMarker(markerOptions)
        this@AddPickUpPoints.marker?.tag = mPickUpPoints
        // Opens the new marker's info window.
        this@AddPickUpPoints.marker?.showInfoWindow()
        // Inserted at size-1, before the end marker: with [start, end] it goes to index 1,
        // mirroring the caller's insert.
        this@AddPickUpPoints.markerList?.add(this@AddPickUpPoints.markerList?.size?.minus(1)!!, this@AddPickUpPoints.marker!!)
        this@AddPickUpPoints.builder?.include(latLng)
        this@AddPickUpPoints.latLngList?.add(this@AddPickUpPoints.latLngList?.size?.minus(1)!!, latLng)

        if (this@AddPickUpPoints.latLngList?.size!! > 1) {
            this.setRoute(this@AddPickUpPoints.latLngList!!)
        }

        this@AddPickUpPoints.mMap!!.animateCamera(CameraUpdateFactory
                .newLatLngBounds(this@AddPickUpPoints.builder?.build(),
                        UtilsLatest.getScreenWidth(activity!!).toInt(),
                        UtilsLatest.getScreenHeight(activity!!).toInt(),
                        (UtilsLatest.getScreenWidth(activity!!) * 0.1).toInt()))
    }

    /**
     * Appends every point in order, so markerList and latLngList should be empty first, as
     * onOptimisePickUpPointSuccess leaves them.
     */
    fun addTripPickUpPoints(mPickUpPointsList: ArrayList<PickUpPoints>?) {

        // For a list of size n the range is 0..n-1; an empty list gives 0..-1 and adds nothing.
        for (index in 0..mPickUpPointsList?.size!! - 1) {
            val pickupPoint = mPickUpPointsList[index]

            val latLng = UtilsLatest.getLatLng(pickupPoint.pickup_point_latitude!!, pickupPoint.pickup_point_longitude!!)

            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)

            // Only the first and last entries, the start and end, get the fixed icon and stay
            // undraggable.
            if (index == 0 || index == mPickUpPointsList.size.minus(1)) {
                markerOptions.icon(UtilsLatest.getPointerMarker(this@AddPickUpPoints.mContext!!))
            } else {
                markerOptions.icon(UtilsLatest.getPointerPickUpMarker(this@AddPickUpPoints.mContext!!))
                markerOptions.draggable(true)
            }

            this@AddPickUpPoints.marker = this.mMap?.addMarker(markerOptions)
            this@AddPickUpPoints.marker?.tag = pickupPoint
            this@AddPickUpPoints.marker?.showInfoWindow()
            this@AddPickUpPoints.markerList?.add(this@AddPickUpPoints.marker!!)
            this@AddPickUpPoints.builder?.include(latLng)
            this@AddPickUpPoints.latLngList?.add(latLng)
        }

        // A route needs at least two positions.
        if (this@AddPickUpPoints.latLngList?.size!! > 1) {
            this.setRoute(this@AddPickUpPoints.latLngList!!)
        }

        this@AddPickUpPoints.mMap!!.animateCamera(CameraUpdateFactory
                .newLatLngBounds(this@AddPickUpPoints.builder?.build(),
                        UtilsLatest.getScreenWidth(activity!!).toInt(),
                        UtilsLatest.getScreenHeight(activity!!).toInt(),
                        (UtilsLatest.getScreenWidth(activity!!) * 0.1).toInt()))
    }

    /**
     * Asks the presenter for directions through every position in order; the polylines come back
     * in showRoute.
     */
    fun setRoute(latLngList: ArrayList<LatLng>) {
        this@AddPickUpPoints.mPresenter?.callGoogleDirection(this@AddPickUpPoints.mContext!!, latLngList)
    }

    /**
     * Writes a dragged marker's position into its slot found by marker id, or inserts it before
     * the end when not found, and returns the field list itself, not a copy.
     */
    fun getLatLngList(marker: Marker): ArrayList<LatLng> {
        val latLng = LatLng(marker.position.latitude, marker.position.longitude)

        if (this@AddPickUpPoints.latLngList == null) {
            this@AddPickUpPoints.latLngList = ArrayList()
        }

        val position = this.getMarkerPos(marker)

        if (position != -1) {
            this@AddPickUpPoints.markerList!!.set(position, marker)
            this@AddPickUpPoints.latLngList!!.set(position, latLng)
        } else {
            this@AddPickUpPoints.markerList!!.add(this.markerList?.size?.minus(1)!!, marker)
            this@AddPickUpPoints.latLngList!!.add(this.latLngList?.size?.minus(1)!!, latLng)
        }

        return this@AddPickUpPoints.latLngList!!
    }

    /**
     * Linear search by Marker.id; returns -1 when the marker is absent or the list is empty, and
     * the !! throws if markerList is null.
     */
    fun getMarkerPos(marker: Marker): Int {

        if (this.markerList?.isEmpty()!!.not()) {

            for (index in 0..markerList?.size?.minus(1)!!) {

                val _marker = markerList?.get(index)

                if (marker.id == _marker?.id) {
                    return index
                }
            }
        }

        return -1
    }

    /**
     * Called by either adapter with the row index, which is the same index in all three lists;
     * each is cut there so they stay aligned, then the route and both lists are rebuilt.
     */
    override fun onDeletePickUpPoint(position: Int) {
        this@AddPickUpPoints.mPickUpPointsList?.removeAt(position)
        UtilsLatest.getColorAssignedList(this@AddPickUpPoints.mPickUpPointsList!!)

        // The Marker is taken off the map before its reference leaves markerList.
        this@AddPickUpPoints.markerList?.get(position)?.remove()
        this@AddPickUpPoints.markerList?.removeAt(position)
        this@AddPickUpPoints.latLngList?.removeAt(position)

        this@AddPickUpPoints.setRoute(this@AddPickUpPoints.latLngList!!)
        this@AddPickUpPoints.setPickUpPointsAdapter(this@AddPickUpPoints.mPickUpPointsList!!)
    }

    /**
     * Saves the stops only when there are more than two points, meaning at least one stop besides
     * start and end; the trip id must be present.
     */
    fun addPickUpPoints() {
        if (this@AddPickUpPoints.mPickUpPointsList?.size!! > 2) {
            this@AddPickUpPoints.mPresenter?.addPickUpPoints(this@AddPickUpPoints.mContext!!, this@AddPickUpPoints.mPickUpPointsList!!, this@AddPickUpPoints.tripDetails?.trip_id!!)
        } else {
            Utils.setErrorMessage(this@AddPickUpPoints.mContext, this@AddPickUpPoints.mContext?.resources!!.getString(R.string.please_add_stop_points_to_the_trip_txt))
        }
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.optimise_rl -> {
                // Same threshold as saving: optimising needs at least one stop between start and
                // end.
                if (this@AddPickUpPoints.mPickUpPointsList?.size!! > 2) {
                    this@AddPickUpPoints.mPresenter?.optimisePickUpPoints(this@AddPickUpPoints.mContext!!, this@AddPickUpPoints.mPickUpPointsList!!)
                } else {
                    Utils.setErrorMessage(this@AddPickUpPoints.mContext, this@AddPickUpPoints.mContext?.resources!!.getString(R.string.please_add_stop_points_to_the_trip_txt))
                }
            }

            R.id.pointer_dropdown_rl -> {
               // Opens the spinner's popup as if it were tapped.
               this@AddPickUpPoints.predefinedPoints_sp?.performClick();
            }
        }
    }
}
