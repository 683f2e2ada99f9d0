package com.cyvivo.transportmanager.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.chats.Chats
import com.cyvivo.transportmanager.activities.running_vehicles.RunningVehicles
import com.cyvivo.transportmanager.activities.untracked_vehicles_list.UntrackedVehiclesList
import com.cyvivo.transportmanager.activities.vehicle_detail.VehicleDetail
import com.cyvivo.transportmanager.adapters.GenderSpinnerAdapter
import com.cyvivo.transportmanager.dialogs.DatePickDialog
import com.cyvivo.transportmanager.dialogs.TimePickDialog
import com.cyvivo.transportmanager.dialogs.TripTimePickerDialog
import com.cyvivo.transportmanager.models.DriverList
import com.cyvivo.transportmanager.models.PickUpPoints
import com.cyvivo.transportmanager.models.TripsList
import com.cyvivo.transportmanager.models.VehicleList
import com.cyvivo.transportmanager.models.WeekDays
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Shared helpers: date and time conversion between the server formats (yyyy-MM-dd, HH:mm:ss,
 * yyyy-MM-dd HH:mm:ss) and the display formats (dd-MM-yyyy, hh:mm a), vehicle status checks and
 * phone intents, map markers, geofence shapes and Google Directions requests and replies.
 */
class UtilsLatest {

    companion object {
        private const val NOT_AVAILABLE = "NA"

        internal const val SERVER_DATE = "yyyy-MM-dd"
        internal const val SERVER_TIME = "HH:mm:ss"
        private const val SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss"
        private const val SHORT_TIME = "HH:mm"
        private const val SHORT_DATE_TIME = "yyyy-MM-dd HH:mm"
        private const val DISPLAY_DATE = "dd-MM-yyyy"
        private const val DISPLAY_TIME = "hh:mm a"
        private const val DISPLAY_DATE_TIME = "dd-MM-yyyy hh:mm a"

        // Gender labels of R.array.gender_list and the codes the server stores for them.
        private const val MALE = "Male"
        private const val FEMALE = "Female"
        private const val MALE_CODE = "M"
        private const val FEMALE_CODE = "F"

        private const val MARKER_ANIMATION_MS = 500f

        // Trip types: the spinner label and the code the server keeps.
        private val TRIP_TYPES = linkedMapOf("Pick-up" to "pickup", "Drop" to "drop")

        // The keys of a trip's week days, in the order the server lists them.
        val WEEK_DAYS = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")

        // Strict parse that must consume the whole text; null when the text is not in this pattern.
        internal fun parse(value: String?, pattern: String): Date? {
            val text = value?.trim() ?: return null
            val format = SimpleDateFormat(pattern, Locale.ENGLISH)
            format.isLenient = false
            val position = ParsePosition(0)
            val date = format.parse(text, position)
            return if (date != null && position.index == text.length) date else null
        }

        private fun format(date: Date, pattern: String): String {
            return SimpleDateFormat(pattern, Locale.ENGLISH).format(date)
        }

        // Converts from the first matching pattern; null gives "", unparseable text comes back as is.
        private fun convert(value: String?, to: String, vararg from: String): String {
            if (value.isNullOrBlank()) return Constants.EMPTY
            for (pattern in from) {
                val date = parse(value, pattern)
                if (date != null) return format(date, to)
            }
            return value
        }

        private fun now(pattern: String): String {
            return format(Date(), pattern)
        }

        fun checkNullOrEmpty(value: String?): String {
            return if (value.isNullOrBlank()) NOT_AVAILABLE else value
        }

        fun getDateDDMMYYYY(date: String?): String {
            return convert(date, DISPLAY_DATE, SERVER_DATE, SERVER_DATE_TIME)
        }

        // Accepts display dates and dates already in server format.
        fun getDateYYYYMMDD(date: String?): String {
            return convert(date, SERVER_DATE, SERVER_DATE, DISPLAY_DATE)
        }

        fun getTimeHMA(time: String?): String {
            return convert(time, DISPLAY_TIME, SERVER_TIME, SHORT_TIME, SERVER_DATE_TIME)
        }

        fun getTimeHMS(time: String?): String {
            return convert(time, SERVER_TIME, DISPLAY_TIME, SERVER_TIME, SHORT_TIME)
        }

        fun getDateTimeDDMMYYYY(dateTime: String?): String {
            return convert(dateTime, DISPLAY_DATE, SERVER_DATE_TIME, SHORT_DATE_TIME, DISPLAY_DATE_TIME, SERVER_DATE)
        }

        fun getDateTimeHMA(dateTime: String?): String {
            return convert(dateTime, DISPLAY_TIME, SERVER_DATE_TIME, SHORT_DATE_TIME, DISPLAY_DATE_TIME)
        }

        fun combineDateTime(date: String?, time: String?): String {
            return listOfNotNull(date, time).filter { it.isNotBlank() }.joinToString(" ")
        }

        fun getNotificationDateDDMMYYYY(dateTime: String?): String {
            return convert(dateTime, DISPLAY_DATE, SERVER_DATE_TIME, SHORT_DATE_TIME, SERVER_DATE)
        }

        fun getNotificationCurrentDateYYYYMMDD(): String {
            return now(SERVER_DATE)
        }

        fun getCurrentDateTimeDDMMYYYYHMA(): String {
            return now(DISPLAY_DATE_TIME)
        }

        fun getCurrentDateYYYYMMDD(): String {
            return now(SERVER_DATE)
        }

        fun getCurrentTimeHMS(): String {
            return now(SERVER_TIME)
        }

        fun get20YearEarlyDateYYYYMMDD(): String {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -20)
            return format(calendar.time, SERVER_DATE)
        }

        private fun getMinuteOfDay(time: String?): Int? {
            val date = parse(time, SERVER_TIME) ?: parse(time, SHORT_TIME) ?: parse(time, DISPLAY_TIME) ?: return null
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        }

        // For example 150 gives "2 hrs 30 mins", 60 gives "1 hr", 5 gives "5 mins".
        private fun formatDuration(minutes: Int): String {
            val hours = minutes / 60
            val mins = minutes % 60
            val parts = ArrayList<String>()
            if (hours > 0) parts.add(if (hours == 1) "1 hr" else "$hours hrs")
            if (mins > 0 || hours == 0) parts.add(if (mins == 1) "1 min" else "$mins mins")
            return parts.joinToString(" ")
        }

        // An end time before the start time is taken as the next day.
        fun getTimeDuration(startTime: String?, endTime: String?): String {
            val start = getMinuteOfDay(startTime) ?: return NOT_AVAILABLE
            val end = getMinuteOfDay(endTime) ?: return NOT_AVAILABLE
            return formatDuration((end - start + 24 * 60) % (24 * 60))
        }

        // Time from now until the start time today; a start time already passed gives "0 mins".
        fun getCurrentTimeDuration(startTime: String?): String {
            val start = getMinuteOfDay(startTime) ?: return NOT_AVAILABLE
            val calendar = Calendar.getInstance()
            val current = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            return formatDuration(maxOf(start - current, 0))
        }

        // The picker opens at the field's current text (a display or server date; today otherwise)
        // and writes the chosen date back as dd-MM-yyyy. The context must be a FragmentActivity.
        fun openDatePickerDialog(context: Context, textView: TextView) {
            DatePickDialog(textView.text.toString(), textView)
                .show((context as FragmentActivity).supportFragmentManager, Constants.DATE_PICKER)
        }

        // The picker opens at the field's current text (HH:mm:ss or hh:mm a; now otherwise) and
        // writes the chosen time back as hh:mm a. The context must be a FragmentActivity.
        fun openTimePickerDailog(context: Context, textView: TextView) {
            TimePickDialog(textView.text.toString(), textView)
                .show((context as FragmentActivity).supportFragmentManager, Constants.TIME_PICKER)
        }

        // Like openTimePickerDailog, and the listener hears the chosen time with its type.
        fun openTripTimePickerDailog(context: Context, textView: TextView, tripTimeType: String,
                                     listener: TripTimePickerDialog.TripTimeListener) {
            TripTimePickerDialog(textView.text.toString(), textView, tripTimeType, listener)
                .show((context as FragmentActivity).supportFragmentManager, Constants.TIME_PICKER)
        }

        fun getTripTypesList(): ArrayList<String> {
            return ArrayList(TRIP_TYPES.keys)
        }

        fun setTripTypesList(context: Context, spinner: Spinner, tripTypesList: ArrayList<String>) {
            setSpinnerList(context, spinner, tripTypesList)
        }

        // Spinner label to the server code; an unknown label is sent as it is.
        fun getTripType(label: String): String {
            return TRIP_TYPES[label] ?: label
        }

        // A new trip runs on every day, with its times still to be chosen.
        fun getWeekDaysList(): HashMap<String, WeekDays> {
            val weekDaysList = HashMap<String, WeekDays>()
            WEEK_DAYS.forEach { weekDaysList[it] = WeekDays("1") }
            return weekDaysList
        }

        // A stored trip's week days (Sunday first); a day it lacks takes the trip's times and does
        // not repeat.
        fun getWeekDaysLists(weekDays: ArrayList<WeekDays>, tripDetails: TripsList): HashMap<String, WeekDays> {
            val weekDaysList = HashMap<String, WeekDays>()
            for ((index, day) in WEEK_DAYS.withIndex()) {
                weekDaysList[day] = weekDays.getOrNull(index)
                    ?: WeekDays(Constants.ZERO, tripDetails.trip_start_time, tripDetails.trip_end_time)
            }
            return weekDaysList
        }

        // The week days of a trip request, Sunday first.
        fun getWeekDList(weekDaysList: HashMap<String, WeekDays>): ArrayList<WeekDays> {
            return WEEK_DAYS.mapTo(ArrayList()) { weekDaysList[it]!! }
        }

        fun getWeekCDList(weekDaysList: HashMap<String, WeekDays>): ArrayList<WeekDays> {
            return getWeekDList(weekDaysList)
        }

        // Position of the driver or vehicle in its spinner's list; an unknown id gives 0.
        fun getSelectedDriverPosition(driverId: String, driverLists: ArrayList<DriverList>): Int {
            return maxOf(driverLists.indexOfFirst { it.driver_id == driverId }, 0)
        }

        fun getSelectedVehiclePosition(vehicleId: String, vehicleLists: ArrayList<VehicleList>): Int {
            return maxOf(vehicleLists.indexOfFirst { it.vehicle_id == vehicleId }, 0)
        }

        fun getGenderList(context: Context): ArrayList<String> {
            return ArrayList(context.resources.getStringArray(R.array.gender_list).toList())
        }

        fun setGenderlist(context: Context, spinner: Spinner) {
            setSpinnerList(context, spinner, getGenderList(context))
        }

        private fun setSpinnerList(context: Context, spinner: Spinner, list: ArrayList<String>) {
            val adapter = GenderSpinnerAdapter(context, R.layout.item_places, list)
            adapter.setDropDownViewResource(R.layout.item_places)
            spinner.adapter = adapter
        }

        // Spinner label to the server code: "Male" gives "M", "Female" gives "F", anything else "".
        fun getGender(label: String?): String {
            return when {
                MALE.equals(label, ignoreCase = true) -> MALE_CODE
                FEMALE.equals(label, ignoreCase = true) -> FEMALE_CODE
                else -> Constants.EMPTY
            }
        }

        // Server code to its label: "M" gives "Male", "F" gives "Female", anything else "".
        fun getGenderTitle(gender: String?): String {
            return when {
                MALE_CODE.equals(gender, ignoreCase = true) -> MALE
                FEMALE_CODE.equals(gender, ignoreCase = true) -> FEMALE
                else -> Constants.EMPTY
            }
        }

        // Server code (or label) to the position in getGenderList; unknown values give 0 (Male).
        fun getGenderPos(gender: String?): Int {
            return when {
                FEMALE_CODE.equals(gender, ignoreCase = true) || FEMALE.equals(gender, ignoreCase = true) -> 1
                else -> 0
            }
        }

        // The licence-type label itself is the value sent to the server.
        fun setLicenseTypelist(context: Context, spinner: Spinner) {
            setSpinnerList(context, spinner, ArrayList(context.resources.getStringArray(R.array.license_type_list).toList()))
        }

        // Position of the label in R.array.license_type_list; unknown values give 0.
        fun getLicenseTypePos(context: Context, licenseType: String): Int {
            val list = context.resources.getStringArray(R.array.license_type_list)
            val position = list.indexOfFirst { it.equals(licenseType.trim(), ignoreCase = true) }
            return if (position < 0) 0 else position
        }

        fun isRunning(status: String?): Boolean {
            return Constants.RUNNING.equals(status, ignoreCase = true)
        }

        fun isParked(status: String?): Boolean {
            return Constants.PARKED.equals(status, ignoreCase = true)
        }

        fun isIdle(status: String?): Boolean {
            return Constants.IDLE.equals(status, ignoreCase = true)
        }

        fun isUntracked(status: String?): Boolean {
            return Constants.UNTRACKED.equals(status, ignoreCase = true)
        }

        // Needs the CALL_PHONE permission, which the callers check first.
        fun callPhoneNumber(context: Context, phoneNumber: String?) {
            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
        }

        fun messagePhoneNumber(context: Context, phoneNumber: String?) {
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber")))
        }

        // Opened from a vehicle or device-health notification.
        fun openVehiclesDetails(activity: Activity, vehicleId: String) {
            activity.startActivity(Intent(activity, VehicleDetail::class.java).putExtra(Constants.VEHICLE_ID, vehicleId))
        }

        // Opened from an untracked-vehicle notification.
        fun openUntrackedVehiclesList(activity: Activity) {
            activity.startActivity(Intent(activity, UntrackedVehiclesList::class.java))
        }

        // Live tracking of one vehicle, from a running-vehicles row or a tracking notification.
        // The marker follows the vehicle's status, so vehicleType changes nothing on the screen.
        fun openRunningVehicles(activity: Activity, vehicleId: String, vehicleType: String) {
            activity.startActivity(Intent(activity, RunningVehicles::class.java).putExtra(Constants.VEHICLE_ID, vehicleId))
        }

        // A message thread, from a chat notification; messageToId is the other party.
        fun openChat(activity: Activity, messageId: String, messageToId: String) {
            activity.startActivity(Intent(activity, Chats::class.java)
                .putExtra(Constants.MESSAGE_ID, messageId).putExtra(Constants.MESSAGE_TO_ID, messageToId))
        }

        fun getLatLng(latitude: String, longitude: String): LatLng {
            return LatLng(latitude.toDouble(), longitude.toDouble())
        }

        // One marker colour per status: running, idle, parked, and untracked for any other.
        fun getVehicleMarker(context: Context, vehicle: VehicleList): BitmapDescriptor {
            val icon = when {
                isRunning(vehicle.status) -> R.drawable.marker_running
                isIdle(vehicle.status) -> R.drawable.marker_idle
                isParked(vehicle.status) -> R.drawable.marker_parked
                else -> R.drawable.marker_untracked
            }
            return BitmapDescriptorFactory.fromResource(icon)
        }

        // The start or end point of a route.
        fun getPointerMarker(context: Context): BitmapDescriptor {
            return BitmapDescriptorFactory.fromResource(R.drawable.marker_pointer)
        }

        fun getPointerPickUpMarker(context: Context): BitmapDescriptor {
            return BitmapDescriptorFactory.fromResource(R.drawable.marker_pickup)
        }

        fun getRandomBearingAngle(): Float {
            return Random().nextInt(360).toFloat()
        }

        // Moves the marker from where it is to toPosition.
        fun animateMarker(marker: Marker, map: GoogleMap, toPosition: LatLng, hideMarker: Boolean) {
            animateMarker(marker, map, marker.position, toPosition, hideMarker)
        }

        // Moves the marker from startPosition to toPosition in half a second on the main thread;
        // with hideMarker it is hidden at the end.
        fun animateMarker(marker: Marker, map: GoogleMap, startPosition: LatLng, toPosition: LatLng, hideMarker: Boolean) {
            val handler = Handler(Looper.getMainLooper())
            val start = SystemClock.uptimeMillis()
            handler.post(object : Runnable {
                override fun run() {
                    val t = Math.min(1f, (SystemClock.uptimeMillis() - start) / MARKER_ANIMATION_MS)
                    marker.position = LatLng(startPosition.latitude + t * (toPosition.latitude - startPosition.latitude),
                        startPosition.longitude + t * (toPosition.longitude - startPosition.longitude))
                    if (t < 1f) handler.postDelayed(this, 16) else marker.isVisible = !hideMarker
                }
            })
        }

        fun isPolygonShape(drawType: String): Boolean {
            return Constants.POLYGON.equals(drawType, ignoreCase = true)
        }

        fun isPolygonCircleShape(drawType: String): Boolean {
            return Constants.CIRCLE.equals(drawType, ignoreCase = true)
        }

        // Geofence radii come in centimetres, map circles take metres.
        fun cmToM(centimetres: Double): Double {
            return centimetres / 100
        }

        // "json?origin=..&destination=..[&waypoints=..|..]&key=.." for callGoogleDirectionsApi: the
        // first point is the origin, the last the destination, any between are waypoints (the pipe
        // between them URL-encoded).
        fun getGoogleDirectionsParameters(context: Context, latLangList: List<LatLng>): String {
            val points = latLangList.map { "${it.latitude},${it.longitude}" }
            var params = "json?origin=" + points.first() + "&destination=" + points.last()
            if (points.size > 2) params += "&waypoints=" + points.subList(1, points.size - 1).joinToString("%7C")
            return params + "&key=" + CommonInfo.getCustomerMapKey(context)
        }

        fun getGoogleDirectionsParameters(context: Context, originLat: String, originLng: String,
                                          destinationLat: String, destinationLng: String): String {
            return getGoogleDirectionsParameters(context, listOf(getLatLng(originLat, originLng),
                getLatLng(destinationLat, destinationLng)))
        }

        // "json?latlng=lat,lng&key=.." for the positional callGoogleGeocodesApi (reverse geocoding).
        fun getGoogleGeocodesParameters(context: Context, latitude: String, longitude: String): String {
            return "json?latlng=$latitude,$longitude&key=" + CommonInfo.getCustomerMapKey(context)
        }

        // A trip's points are [start, stops.., end]: each shows its number from 1 and takes one of
        // the five colours in turn.
        fun getColorAssignedList(pickUpPointsList: ArrayList<PickUpPoints>) {
            for ((index, pickUpPoints) in pickUpPointsList.withIndex()) {
                pickUpPoints.markerCount = index + 1
                pickUpPoints.colorPatternCount = index % 5
            }
        }

        // A point at the same place as one of the list's.
        fun isPickUpPointAdded(pickUpPoints: PickUpPoints, pickUpPointsList: ArrayList<PickUpPoints>): Boolean {
            return pickUpPointsList.any { it.pickup_point_latitude == pickUpPoints.pickup_point_latitude
                    && it.pickup_point_longitude == pickUpPoints.pickup_point_longitude }
        }

        // The stops of [start, stops.., end], as the server takes them.
        fun getPickUpPointsRequest(pickUpPointsList: ArrayList<PickUpPoints>): ArrayList<PickUpPoints> {
            return pickUpPointsList.subList(1, pickUpPointsList.size - 1).mapTo(ArrayList()) { it.copy() }
        }

        // The stops of a server reply.
        fun getPickUpPoints(pickUpPointsList: ArrayList<PickUpPoints>): ArrayList<PickUpPoints> {
            return ArrayList(pickUpPointsList)
        }

        fun getScreenWidth(activity: Activity): Int {
            return activity.resources.displayMetrics.widthPixels
        }

        fun getScreenHeight(activity: Activity): Int {
            return activity.resources.displayMetrics.heightPixels
        }

        // The small pick-up list fades out as the right sheet opens (slideOffset 0 to 1).
        fun getSlideValue(slideOffset: Float): Float {
            return 1f - slideOffset
        }

        // One list of points per route of a Directions reply: the polylines of all steps of all
        // its legs, in order.
        fun parseGoogleDirections(jsonObject: JSONObject): List<List<LatLng>> {
            val routeList = ArrayList<List<LatLng>>()
            val routes = jsonObject.getJSONArray("routes")
            for (i in 0 until routes.length()) {
                val path = ArrayList<LatLng>()
                val legs = routes.getJSONObject(i).getJSONArray("legs")
                for (j in 0 until legs.length()) {
                    val steps = legs.getJSONObject(j).getJSONArray("steps")
                    for (k in 0 until steps.length()) {
                        path.addAll(decodePolyline(steps.getJSONObject(k).getJSONObject("polyline").getString("points")))
                    }
                }
                routeList.add(path)
            }
            return routeList
        }

        // The routes of a Directions reply; none (its error logged) when its status is not OK.
        fun getGoogleRoutes(jsonObject: JSONObject): List<List<LatLng>> {
            if (jsonObject.optString(Constants.STATUS) == Constants.OK) return parseGoogleDirections(jsonObject)
            Log.e("checking", "Error : " + jsonObject.optString(Constants.ERROR_MESSAGE_KEY))
            return emptyList()
        }

        // Android's Geocoder, on the calling thread: the first place of that name, or null.
        fun getGeocodedAddress(context: Context, name: String): Address? {
            return try {
                Geocoder(context).getFromLocationName(name, 5)?.firstOrNull()
            } catch (e: IOException) {
                null
            }
        }

        // Google's encoded polyline format: each point is the change in latitude and longitude in
        // 1e-5 degrees, zigzag-encoded, in 5-bit chunks offset by 63.
        private fun decodePolyline(encoded: String): List<LatLng> {
            val points = ArrayList<LatLng>()
            val values = IntArray(2)
            var index = 0
            while (index < encoded.length) {
                for (n in 0..1) {
                    var shift = 0
                    var result = 0
                    var chunk: Int
                    do {
                        chunk = encoded[index++].code - 63
                        result = result or ((chunk and 0x1f) shl shift)
                        shift += 5
                    } while (chunk >= 0x20)
                    values[n] += if (result and 1 != 0) (result shr 1).inv() else result shr 1
                }
                points.add(LatLng(values[0] / 1e5, values[1] / 1e5))
            }
            return points
        }

        // Loads a picture URL into the view. type says what the picture shows; the only type the
        // callers pass is 1 (a person), which uses the profile placeholder while loading and when
        // the URL is empty or fails. A null context or view, or a finished activity, loads nothing.
        fun setGlideImage(context: Context?, url: String?, imageView: ImageView?, type: Int) {
            if (context == null || imageView == null) return
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return
            val placeholder = R.drawable.profile_placeholder
            Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView)
        }

        // Cancels any Glide load into the view before a local bitmap is set on it.
        fun clearGlideImage(context: Context, imageView: ImageView?) {
            if (imageView == null) return
            Glide.with(context).clear(imageView)
        }

        // PNG bytes as one line of Base64; a null bitmap gives "".
        fun encodeTobase64(bitmap: Bitmap?): String {
            if (bitmap == null) return Constants.EMPTY
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
        }
    }
}
