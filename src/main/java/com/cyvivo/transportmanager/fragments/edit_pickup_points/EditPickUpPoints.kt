/*
 * Lets the user edit a trip's ordered pickup points on a Google map and in two lists inside a
 * sliding right sheet, then optimise or save them through the presenter. The trip details passed
 * in the arguments become one route: start point, existing bus stops, end point.
 * mPickUpPointsList, markerList and latLngList hold that route in the same index order, and every
 * insert or delete updates all three at the same position. New stops come from a map tap, the
 * predefined-points spinner or a places search, and are always inserted just before the end point.
 * The presenter answers asynchronously through the view callbacks: showRoute,
 * setPickUpPointAddress, onPickUpPointGeoCodes and the success methods.
 */
package com.cyvivo.transportmanager.fragments.edit_pickup_points

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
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
import com.cyvivo.transportmanager.activities.edit_trip.EditTrip
import com.cyvivo.transportmanager.adapters.CustomInfoWindowPickUpPoints
import com.cyvivo.transportmanager.adapters.GooglePlacesAutoCompleteAdapter
import com.cyvivo.transportmanager.adapters.PickUpPointsAdapter
import com.cyvivo.transportmanager.adapters.PredefinedPointsSpinnerAdapter
import com.cyvivo.transportmanager.custom_views.RightSheetBehavior
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.fragments.BaseFragment
import com.cyvivo.transportmanager.interfaces.EditTripsCallback
import com.cyvivo.transportmanager.models.OptimisePickUpPointsResponse
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.models.PlaceDataModel
import com.cyvivo.transportmanager.models.UpdateTripDetailsResponse
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Constants
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

/**
 * Acts as the presenter's view, as the adapters' listener for deletions, and as the click handler
 * for the optimise button and the dropdown arrow.
 */
class EditPickUpPoints : BaseFragment(), EditPickUpPointsView, OnMapReadyCallback,
    PickUpPointsAdapter.PickUpPointsAdapterListener, View.OnClickListener {

    var pickupPointSmall_rv: RecyclerView? = null
    var pickupPointLarge_rv: RecyclerView? = null
    var predefinedPoints_sp: Spinner? = null
    var optimise_rl: RelativeLayout? = null
    var pointerDropDown_rl: RelativeLayout? = null
    var frameLayout: FrameLayout? = null
    var tripPickUpPoints_actv: AppCompatAutoCompleteTextView? = null
    var rightSheetBehavior: RightSheetBehavior<FrameLayout?>? = null

    /**
     * Set in onAttach by casting the host activity to EditTrip, so any other host activity throws
     * ClassCastException.
     */
    var mListener: EditTripsCallback? = null

    /**
     * The host activity, used with !! throughout, so these methods assume the fragment is
     * attached.
     */
    var mContext: Context? = null
    var mDialog: TransparentProgressDialog? = null
    var mPresenter: EditPickUpPointsPresenter? = null
    var mPlacesClient: PlacesClient? = null
    /**
     * Index 0 is the trip start, the last index is the trip end, and the stops lie in between;
     * markerList and latLngList must keep the same indices.
     */
    var mPickUpPointsList: ArrayList<PickUpPoints>? = null
    var mPredefinedPointsList: ArrayList<PickUpPoints>? = null
    var pickUpPointsAdapterSmall: PickUpPointsAdapter? = null
    var pickUpPointsAdapterLarge: PickUpPointsAdapter? = null
    /**
     * Replaced with a fresh instance each time a point is added, then set again as the map's info
     * window adapter.
     */
    var pickUpPointsInfoWindow: CustomInfoWindowPickUpPoints? = null

    var mMap: GoogleMap? = null
    /**
     * Used to fit the camera; this class adds positions to it but never removes any, so deleted or
     * dragged-away positions stay inside the bounds.
     */
    var builder: LatLngBounds.Builder? = null
    var latLngList: ArrayList<LatLng>? = null
    var markerList: ArrayList<Marker>? = null
    /**
     * The marker most recently added, by either addPickUpPointsMarker or showPickUpPointsMarker.
     */
    var marker: Marker? = null
    var polylineOptions: PolylineOptions? = null
    /**
     * Polylines of the route on screen; showRoute removes them when it draws a new route.
     */
    var polylineList: ArrayList<Polyline>? = null
    /**
     * True while the spinner's automatic first selection is still pending, so that selection is
     * ignored.
     */
    var isIntial = true
    var mPickUpPoints: PickUpPoints? = null
    /**
     * Built by getTripRoutePointsList; onOptimisePickUpPointSuccess reuses this and endPickUpPoint
     * to bracket the optimised stops.
     */
    var startPickUpPoint: PickUpPoints? = null
    var endPickUpPoint: PickUpPoints? = null
    /**
     * Its trip_id is what updatePickUpPoints sends with the list.
     */
    var tripDetails: UpdateTripDetailsResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mListener = activity as EditTrip?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_pick_up_points, container, false)
    }

    /**
     * Order matters here: initView needs mPlacesClient for the autocomplete adapter, initListener
     * needs the rightSheetBehavior made in initView, and setRoutePoints needs the list views and
     * spinner found by initView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Places must be initialised and the client created before initView, because
        // setGooglePlacesAdapter uses mPlacesClient.
        Places.initialize(mContext!!, CommonInfo.getCustomerMapKey(mContext!!))
        // Create a new PlacesClient instance
        mPlacesClient = Places.createClient(mContext!!)

        // The presenter gets this fragment as its view, so all of its results come back through
        // the override methods below.
        mPresenter = EditPickUpPointsPresenter(this, EditPickUpPointsInteractor())
        mDialog = TransparentProgressDialog(mContext)

        // Create a new PlacesClient instance
        mPlacesClient = Places.createClient(mContext!!)

        initView(view)
        initGoogleMap()
        initListener()

        // setRoutePoints replaces mPickUpPointsList and mPredefinedPointsList straight away, so
        // these empty lists are placeholders only.
        mPickUpPointsList = ArrayList()
        mPredefinedPointsList = ArrayList()
        setRoutePoints()
    }

    /**
     * Besides finding views, attaches the places suggestion adapter and builds the right-sheet
     * behaviour from the right_sheet frame.
     */
    override fun initView(rootView: View) {
        pickupPointSmall_rv = rootView.findViewById(R.id.pickup_points_small_rv)
        pickupPointLarge_rv = rootView.findViewById(R.id.pickup_points_large_rv)
        optimise_rl = rootView.findViewById(R.id.optimise_rl)
        pointerDropDown_rl = rootView.findViewById(R.id.pointer_dropdown_rl)
        predefinedPoints_sp = rootView.findViewById(R.id.pickup_points_sp)
        tripPickUpPoints_actv = rootView.findViewById(R.id.search_pickup_point_actv)
        setGooglePlacesAdapter(tripPickUpPoints_actv!!)
        frameLayout = rootView.findViewById(R.id.right_sheet)
        rightSheetBehavior = RightSheetBehavior.from(frameLayout!!)
    }

    override fun initListener() {
        rightSheetBehavior!!.setRightSheetCallback(object : RightSheetBehavior.RightSheetCallback() {
            override fun onStateChanged(rightSheet: View, newState: Int) {
                // Once the sheet settles, a list that has faded fully out is made INVISIBLE, so
                // only the list matching the sheet state stays shown.
                if (pickupPointSmall_rv?.alpha == 0.0f) {
                    pickupPointSmall_rv?.visibility = View.INVISIBLE
                }

                if (pickupPointLarge_rv?.alpha == 0.0f) {
                    pickupPointLarge_rv?.visibility = View.INVISIBLE
                }
            }

            // Both lists are made visible while sliding so they can cross-fade; the large list
            // follows slideOffset directly, while the other views use the value derived by
            // UtilsLatest.getSlideValue.
            override fun onSlide(rightSheet: View, slideOffset: Float) {
                if (pickupPointSmall_rv?.visibility == View.VISIBLE) {

                } else {
                    pickupPointSmall_rv?.visibility = View.VISIBLE
                }
                if (pickupPointLarge_rv?.visibility == View.VISIBLE) {

                } else {
                    pickupPointLarge_rv?.visibility = View.VISIBLE
                }
                val fromSlide = UtilsLatest.getSlideValue(slideOffset)
                showBottomSheetAnimation(fromSlide, slideOffset)
            }
        })

        optimise_rl?.setOnClickListener(this)
        pointerDropDown_rl?.setOnClickListener(this)
    }

    /**
     * Requests the map asynchronously and creates the bounds builder and the three collections
     * that onMapReady and the marker methods fill.
     */
    fun initGoogleMap() {
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        builder = LatLngBounds.builder()
        latLngList = ArrayList()
        polylineList = ArrayList()
        markerList = ArrayList()
    }

    /**
     * The arguments must hold serialized trip details with non-null pickup_points, or the !! calls
     * throw. Every change to mPickUpPointsList in this class is followed by
     * UtilsLatest.getColorAssignedList before the list is shown.
     */
    fun setRoutePoints() {
        tripDetails =
            arguments?.getSerializable(Constants.TRIP_DETAILS) as UpdateTripDetailsResponse?
        mPickUpPointsList = getTripRoutePointsList(tripDetails!!)
        UtilsLatest.getColorAssignedList(mPickUpPointsList!!)
        setBusStopPointsList(mPickUpPointsList!!)

        setPedefinedPointsList(tripDetails?.pickup_points!!)
    }

    /**
     * Draws markers for the route loaded by setRoutePoints, then installs the tap and drag
     * handlers that edit it.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap

        showPickUpPointsMarker(mPickUpPointsList)

        mMap?.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                pickUpPointsInfoWindow = CustomInfoWindowPickUpPoints(mContext)
                mMap?.setInfoWindowAdapter(pickUpPointsInfoWindow)

                // New stops go in just before the trip end point
                val nextPos = mPickUpPointsList?.size?.minus(1)
                val mPickUpPoints = getStopPoint(latLng?.latitude!!, latLng.longitude, nextPos!!)
                mPickUpPointsList?.add(nextPos, mPickUpPoints)
                UtilsLatest.getColorAssignedList(mPickUpPointsList!!)

                // addPickUpPointsMarker inserts the marker and position at the same size - 1 slot,
                // so the three lists stay aligned.
                addPickUpPointsMarker(mPickUpPoints)

                // The geocoded address arrives later in setPickUpPointAddress(address, nextPos)
                // and replaces the placeholder name.
                mPresenter?.getAddressGeoCodes(mContext!!, latLng, nextPos)
            }
        })

        mMap?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) {
                (mContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                    100
                )
            }

            override fun onMarkerDrag(marker: Marker) {}

            // The marker's tag is the very PickUpPoints object held in mPickUpPointsList, so
            // writing the new coordinates here updates the route list too.
            override fun onMarkerDragEnd(marker: Marker) {
                val mPickUpPoints = marker.tag as PickUpPoints?

                mPickUpPoints!!.pickup_point_latitude = marker.position.latitude.toString()
                mPickUpPoints.pickup_point_longitude = marker.position.longitude.toString()

                builder?.include(marker.position)
                // getLatLngList overwrites the dragged marker's entry in markerList and
                // latLngList, and the whole list is sent off for a new route.
                setRoute(getLatLngList(marker))

                // setPickUpPointAddress uses this value as an index into both lists, so
                // markerCount - 1 must equal the dragged point's index for the address to land on
                // it.
                val nextPos =
                    if (mPickUpPoints.markerCount == 0) 0 else mPickUpPoints.markerCount - 1
                mPresenter?.getAddressGeoCodes(mContext!!, marker.position, nextPos)

                // Fits every included position on screen with padding of a tenth of the screen
                // width, e.g. 108 px on a 1080 px wide screen.
                mMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder?.build(),
                        UtilsLatest.getScreenWidth(activity!!),
                        UtilsLatest.getScreenHeight(activity!!),
                        (0.1 * UtilsLatest.getScreenWidth(activity!!)).toInt()
                    )
                )
            }
        })
    }

    /**
     * Choosing a suggestion fills the field and asks the presenter to geocode the full text; the
     * result comes back to onPickUpPointGeoCodes, which adds the point.
     */
    private fun setGooglePlacesAdapter(autoCompleteTextView: AppCompatAutoCompleteTextView) {
        autoCompleteTextView.setAdapter(
            GooglePlacesAutoCompleteAdapter(
                mContext!!,
                R.layout.item_places,
                mPlacesClient!!
            )
        )

        autoCompleteTextView.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
                val place = parent.getItemAtPosition(position) as PlaceDataModel
                autoCompleteTextView.setText(place.fullText)
                mPresenter?.getPickUpPointsGeocodes(mContext!!, place.fullText)
                // Puts the cursor after the text just set.
                autoCompleteTextView.setSelection(autoCompleteTextView.length())
            }
    }

    /**
     * The guard stops a second show while the dialog is already up; the !! throws if mDialog was
     * not created in onViewCreated.
     */
    override fun showProgress() {
        if (!mDialog?.isShowing!!) mDialog?.show()
    }

    override fun hideProgress() {
        if (mDialog?.isShowing!!) mDialog?.dismiss()
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext!!, message)
    }

    override fun setBusStopPointsList(pickUpPointsList: ArrayList<PickUpPoints>) {
        setPickUpPointsAdapter(pickUpPointsList)
    }

    /**
     * Both adapters share the same list object and differ only in the boolean flag; passing this
     * routes deletions back to onDeletePickUpPoint. They are rebuilt after every change rather
     * than notified.
     */
    fun setPickUpPointsAdapter(pickUpPointsList: ArrayList<PickUpPoints>) {
        pickUpPointsAdapterSmall =
            PickUpPointsAdapter(mContext!!, pickUpPointsList, false, this)
        pickupPointSmall_rv?.adapter = pickUpPointsAdapterSmall

        pickUpPointsAdapterLarge =
            PickUpPointsAdapter(mContext!!, pickUpPointsList, true, this)
        pickupPointLarge_rv?.adapter = pickUpPointsAdapterLarge
    }

    /**
     * Fills the spinner with the trip's pickup_points and resets isIntial, because setting the
     * adapter makes the spinner report an initial selection.
     */
    fun setPedefinedPointsList(pickUpPointsList: ArrayList<PickUpPoints>) {
        mPredefinedPointsList = pickUpPointsList
        isIntial = true
        val predefinedPointsAdapter = PredefinedPointsSpinnerAdapter(
            mContext!!,
            R.layout.item_places,
            mPredefinedPointsList!!
        )
        predefinedPointsAdapter.setDropDownViewResource(R.layout.item_places)
        predefinedPoints_sp?.adapter = predefinedPointsAdapter
        predefinedPoints_sp!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner fires once on setup; only later selections add a point
                if (!isIntial) {
                    mPickUpPoints = mPredefinedPointsList?.get(position) as PickUpPoints
                    tripPickUpPoints_actv?.setText(mPickUpPoints?.pickup_point_address)

                    // A point already in the route is skipped; otherwise the chosen object itself
                    // is inserted just before the end point, and a marker and list refresh follow.
                    if (!UtilsLatest.isPickUpPointAdded(mPickUpPoints!!, mPickUpPointsList!!)) {
                        pickUpPointsInfoWindow = CustomInfoWindowPickUpPoints(mContext)
                        mMap?.setInfoWindowAdapter(pickUpPointsInfoWindow)

                        mPickUpPointsList?.add(
                            mPickUpPointsList?.size!! - 1,
                            mPickUpPoints!!
                        )
                        UtilsLatest.getColorAssignedList(mPickUpPointsList!!)

                        addPickUpPointsMarker(mPickUpPoints)
                        setBusStopPointsList(mPickUpPointsList!!)
                    }
                }
                // Cleared after every callback, so only the first selection is skipped. A Spinner
                // does not report reselecting its current item, so picking the same point twice in
                // a row adds nothing.
                isIntial = false
            }
        }
    }

    /**
     * Each coordinate list becomes one polyline of width 7. Earlier routes' polylines are removed
     * before the first one is added.
     */
    override fun showRoute(routeList: List<List<LatLng>>?) {
        // routeList must not be null. An empty list draws nothing and also leaves the previous
        // polylines on the map, since removal happens only at index 0.
        for ((index, coordList) in routeList!!.withIndex()) {
            polylineOptions = PolylineOptions()
            polylineOptions!!.addAll(coordList)
            polylineOptions!!.width(7f)
            polylineOptions!!.color(
                mContext?.let { ContextCompat.getColor(it, R.color.colorPrimary) } ?: R.color.colorPrimary
            )

            if (index == 0 && !polylineList.isNullOrEmpty()) {
                polylineList.let {
                    for (polyline: Polyline? in polylineList!!) {
                        polyline?.remove()
                    }

                    polylineList!!.clear()
                }
            }

            // Needs mMap to be ready; each new Polyline is kept so the next route can remove it.
            polylineList!!.add(mMap!!.addPolyline(polylineOptions))
        }
    }

    override fun setPickUpPointAddress(address: String, position: Int) {
        // position indexes mPickUpPointsList and markerList alike, so it depends on the two lists
        // staying aligned.
        val mPickUpPoints = mPickUpPointsList?.get(position)
        val mMarker = markerList?.get(position)
        mPickUpPoints?.pickup_point_address = address
        // The tag is set again and an open info window is reshown so it displays the new address;
        // the !! below throws if no marker exists at position.
        mMarker?.tag = mPickUpPoints
        if (mMarker?.isInfoWindowShown!!) {
            mMarker.showInfoWindow()
        }
        setBusStopPointsList(mPickUpPointsList!!)
    }

    /**
     * Receives the point geocoded from a places search and adds it the same way as a spinner
     * choice, skipping points already in the route.
     */
    override fun onPickUpPointGeoCodes(mPickUpPoints: PickUpPoints) {
        if (!UtilsLatest.isPickUpPointAdded(mPickUpPoints, mPickUpPointsList!!)) {
            pickUpPointsInfoWindow = CustomInfoWindowPickUpPoints(mContext)
            mMap?.setInfoWindowAdapter(pickUpPointsInfoWindow)

            mPickUpPointsList?.add(
                mPickUpPointsList?.size!! - 1,
                mPickUpPoints
            )
            UtilsLatest.getColorAssignedList(mPickUpPointsList!!)

            addPickUpPointsMarker(mPickUpPoints)
            setBusStopPointsList(mPickUpPointsList!!)
        }
    }

    /**
     * Tells the hosting EditTrip that the stops were saved, if it is attached.
     */
    override fun onUpdatePickUpPointSuccess(message: String) {
        Utils.setSuccessMessage(mContext, message)

        if (mListener != null) {
            mListener!!.onEditPickUpPointsSuccess()
        }
    }

    /**
     * mMap.clear removes every marker and polyline at once, so the three lists are emptied to
     * match. The route is then rebuilt as start, optimised stops, end, and showPickUpPointsMarker
     * refills markerList and latLngList in that new order.
     */
    override fun onOptimisePickUpPointSuccess(optimisePickUpPointsResponse: OptimisePickUpPointsResponse) {
        mMap?.clear()
        if (mPickUpPointsList != null) {
            mPickUpPointsList!!.clear()
        }
        if (markerList != null) {
            markerList!!.clear()
        }
        if (latLngList != null) {
            latLngList!!.clear()
        }

        if (mPickUpPointsList != null) {
            mPickUpPointsList!!.add(startPickUpPoint!!)
        }

        if (mPickUpPointsList != null) {
            mPickUpPointsList!!.addAll(UtilsLatest.getPickUpPoints(optimisePickUpPointsResponse.pickup_points!!))
        }

        if (mPickUpPointsList != null) {
            mPickUpPointsList!!.add(endPickUpPoint!!)
        }

        UtilsLatest.getColorAssignedList(mPickUpPointsList!!)

        showPickUpPointsMarker(mPickUpPointsList)
        setPickUpPointsAdapter(mPickUpPointsList!!)

        Utils.setSuccessMessage(
            mContext!!,
            mContext?.resources!!.getString(R.string.trip_stop_points_optimised_txt)
        )
    }

    /**
     * Example: at slideOffset 1 the large list is fully opaque, while the small list, search field
     * and optimise button take the derived fromSlide value.
     */
    fun showBottomSheetAnimation(fromSlide: Float, slideOffset: Float) {
        pickupPointSmall_rv?.alpha = fromSlide
        tripPickUpPoints_actv?.alpha = fromSlide
        pickupPointLarge_rv?.alpha = slideOffset
        optimise_rl?.alpha = fromSlide
    }

    /**
     * markerList and latLngList must already hold at least the end entry, because the insert index
     * size - 1 would be -1 on an empty list. Example: [S, A, E] plus B gives [S, A, B, E].
     */
    fun addPickUpPointsMarker(pickUpPoints: PickUpPoints?) {
        val latLng = UtilsLatest.getLatLng(
            pickUpPoints?.pickup_point_latitude!!,
            pickUpPoints.pickup_point_longitude!!
        )

        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(UtilsLatest.getPointerPickUpMarker(mContext!!)).draggable(true)
        marker = mMap?.addMarker(markerOptions)
        marker?.tag = pickUpPoints
        marker?.showInfoWindow()

        markerList?.add(
            markerList?.size!! - 1,
            marker!!
        )

        builder?.include(latLng)
        latLngList?.add(latLngList?.size!! - 1, latLng)

        // A route needs at least two positions, so no directions request is made for fewer.
        if (latLngList?.size!! > 1) {
            setRoute(latLngList!!)
        }

        mMap!!.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                builder?.build(),
                UtilsLatest.getScreenWidth(requireActivity()),
                UtilsLatest.getScreenHeight(requireActivity()),
                (0.1 * UtilsLatest.getScreenWidth(requireActivity())).toInt()
            )
        )
    }

    /**
     * Appends one marker, position and bounds entry per point in list order, which is what lets
     * list indices double as marker indices.
     */
    fun showPickUpPointsMarker(pickUpPointsList: ArrayList<PickUpPoints>?) {
        for (i in 0 until pickUpPointsList?.size!!) {
            val mPickUpPoints = pickUpPointsList[i]
            val latLng = UtilsLatest.getLatLng(
                mPickUpPoints.pickup_point_latitude!!,
                mPickUpPoints.pickup_point_longitude!!
            )

            val markerOption = MarkerOptions()
            markerOption.position(latLng)
            // Start and end points are fixed; only the stops in between can be dragged
            if (i == 0 || i == pickUpPointsList.size - 1) {
                markerOption.icon(UtilsLatest.getPointerMarker(mContext!!))
            } else {
                markerOption.icon(UtilsLatest.getPointerPickUpMarker(mContext!!))
                markerOption.draggable(true)
            }

            marker = mMap?.addMarker(markerOption)
            marker?.tag = mPickUpPoints
            marker?.showInfoWindow()

            markerList?.add(marker!!)
            builder?.include(latLng)
            latLngList?.add(latLng)
        }

        // The route is requested only after the camera animation finishes or is cancelled, plus
        // another 1000 ms; both outcomes do the same thing.
        mMap!!.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                builder?.build(),
                UtilsLatest.getScreenWidth(requireActivity()),
                UtilsLatest.getScreenHeight(requireActivity()),
                (0.1 * UtilsLatest.getScreenWidth(requireActivity())).toInt()
            ),

            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    if (latLngList?.size!! > 1) {
                        Handler().postDelayed({
                            setRoute(latLngList!!)
                        }, 1000)
                    }
                }

                override fun onCancel() {
                    if (latLngList?.size!! > 1) {
                        Handler().postDelayed({
                            setRoute(latLngList!!)
                        }, 1000)
                    }
                }
            }

        )
    }

    /**
     * The presenter fetches directions for the positions in order and returns them through
     * showRoute.
     */
    fun setRoute(latLngList: ArrayList<LatLng>) {
        mPresenter?.callGoogleDirection(mContext!!, latLngList)
    }

    /**
     * Updates the marker's entry in markerList and latLngList at its index, or inserts it before
     * the last entry when it is not found. Returns the shared latLngList field itself, not a copy.
     */
    fun getLatLngList(marker: Marker): ArrayList<LatLng> {
        val latLng = LatLng(marker.position.latitude, marker.position.longitude)

        if (latLngList == null) {
            latLngList = ArrayList()
        }

        val markerPos = getMarkerPos(marker)
        if (markerPos != -1) {
            markerList!!.set(markerPos, marker)
            latLngList!!.set(markerPos, latLng)
        } else {
            markerList!!.add(
                markerList?.size!! - 1,
                marker
            )
            latLngList!!.add(
                latLngList?.size!! - 1,
                latLng
            )
        }

        return latLngList!!
    }

    /**
     * Compares marker ids; a match breaks out with its index, otherwise the last mismatch leaves
     * -1. An empty list also gives -1.
     */
    fun getMarkerPos(marker: Marker): Int {
        if (!markerList!!.isEmpty()) {
            var pos = 0
            for (i in 0 until markerList!!.size) {
                val mMarker = markerList?.get(i)
                if (marker.id == mMarker?.id) {
                    pos = i
                    break
                } else {
                    pos = -1
                }
            }

            return pos
        }
        return -1
    }

    /**
     * The same position is removed from all three lists to keep them aligned. The route is then
     * recomputed from the remaining positions.
     */
    override fun onDeletePickUpPoint(position: Int) {
        if (mPickUpPointsList != null) {
            mPickUpPointsList!!.removeAt(position)
        }
        UtilsLatest.getColorAssignedList(mPickUpPointsList!!)

        // The marker is read before its entry is removed so it can be taken off the map first.
        val mMarker = markerList?.get(position)
        mMarker?.remove()

        if (markerList != null) {
            markerList!!.removeAt(position)
        }
        if (latLngList != null) {
            latLngList!!.removeAt(position)
        }

        // The adapters are rebuilt afterwards so the positions they report match the shortened
        // lists.
        setRoute(latLngList!!)
        setPickUpPointsAdapter(mPickUpPointsList!!)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.optimise_rl -> {
                // Only start and end points present means no stops to work with
                if (mPickUpPointsList?.size!! <= 2) {
                    Utils.setErrorMessage(
                        mContext,
                        mContext?.resources!!.getString(R.string.please_add_stop_points_to_the_trip_txt)
                    )
                } else {
                    mPresenter?.optimisePickUpPoints(mContext!!, mPickUpPointsList!!)
                }
            }

            R.id.pointer_dropdown_rl -> {
                // The arrow opens the spinner's dropdown as though the spinner itself was tapped.
                predefinedPoints_sp?.performClick()
            }
        }
    }

    /**
     * Sends the whole route, start and end included, with the trip id; success comes back through
     * onUpdatePickUpPointSuccess.
     */
    fun updatePickUpPoints() {
        if (mPickUpPointsList?.size!! <= 2) {
            Utils.setErrorMessage(
                mContext,
                mContext?.resources!!.getString(R.string.please_add_stop_points_to_the_trip_txt)
            )
        } else {
            mPresenter?.updatePickUpPoints(
                mContext!!, mPickUpPointsList!!,
                tripDetails?.trip_id!!
            )
        }
    }

    /**
     * Also stores the start and end points in fields as a side effect. The start address and
     * bus_stops must be non-null; coordinates are stored as strings via toString.
     */
    fun getTripRoutePointsList(tripDetails: UpdateTripDetailsResponse): ArrayList<PickUpPoints> {
        val routePointsList = ArrayList<PickUpPoints>()

        startPickUpPoint = PickUpPoints()
        startPickUpPoint?.pickup_point_address = tripDetails.trip_startpoint_address!!
        startPickUpPoint?.pickup_point_latitude =
            tripDetails.trip_startpoint_lattitude.toString()
        startPickUpPoint?.pickup_point_longitude =
            tripDetails.trip_startpoint_longitude.toString()
        routePointsList.add(startPickUpPoint!!)

        routePointsList.addAll(tripDetails.bus_stops!!)

        endPickUpPoint = PickUpPoints()
        endPickUpPoint?.pickup_point_address = tripDetails.trip_endpoint_address
        endPickUpPoint?.pickup_point_latitude = tripDetails.trip_endpoint_lattitude.toString()
        endPickUpPoint?.pickup_point_longitude = tripDetails.trip_endpoint_longitude.toString()
        routePointsList.add(endPickUpPoint!!)

        return routePointsList
    }

    /**
     * The name is a placeholder that includes the insert index, e.g. nextPos 3 gives "Stop
     * point3", until the geocoded address replaces it.
     */
    fun getStopPoint(lattitude: Double, longitude: Double, nextPos: Int): PickUpPoints {
        val mPickUpPoints = PickUpPoints()
        mPickUpPoints.pickup_point_latitude = lattitude.toString()
        mPickUpPoints.pickup_point_longitude = longitude.toString()
        mPickUpPoints.pickup_point_address = "Stop point$nextPos"

        return mPickUpPoints
    }
}
