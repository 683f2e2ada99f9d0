/*
 * Wraps one private SharedPreferences file in typed setters and getters. Every string setter goes
 * through setString, and most string getters go through getString, so a missing key reads as
 * Constants.EMPTY. The flags use putBoolean, each with its own default. The role and feature
 * checks compare stored strings with the fixed server values below. The remaining members store
 * nothing: they return fixed app values, colours and sizes from resources, and paths under
 * external storage.
 */
package com.cyvivo.transportmanager.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.cyvivo.transportmanager.R
import java.io.File

/**
 * The signed-in user's session and settings, kept in the same preferences file as MyPreferences,
 * so its clearAllPreferences() on logout clears them too. Also gives the fixed device values,
 * map colours and storage folders.
 */
class CommonInfo {

    companion object {
        /**
         * Renaming this moves the session to a new, empty file, so a user who is signed in would
         * read as logged out, because isLoggedIn defaults to false.
         */
        private const val PREFS_NAME = "com.cyvivo.transportmanager_preferences"

        /**
         * These strings are the keys as stored in the file. Renaming one leaves the old value
         * orphaned, and the getter falls back to its default.
         */
        private const val KEY_API_KEY = "api_key"
        private const val KEY_CUSTOMER_ID = "customer_id"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_LAST_NAME = "user_last_name"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_PROFILE_PIC = "user_profile_pic"
        private const val KEY_USER_ROLE = "user_role"
        private const val KEY_CUSTOMER_MAP_KEY = "customer_google_map_api_key"
        private const val KEY_BUS_ASSISTANTS_STATUS = "settings_busassistant_role"
        private const val KEY_DISPATCH_TRIPS_STATUS = "settings_dispatch_trip"
        private const val KEY_REGISTRATION_STATUS = "is_registered"
        private const val KEY_LOGGED_IN = "is_logged_in"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_PUSH_NOTIFICATION = "push_notification"
        private const val KEY_NOTIFICATION_SOUND = "notification_sound"
        private const val KEY_LANGUAGE = "language"

        // user_role values sent by the server
        private const val ROLE_CUSTOMER = "Customer"
        /**
         * Kotlin == on strings is equals, so case and spaces must match exactly: "transport
         * manager" matches none of the three roles.
         */
        private const val ROLE_TRANSPORT_MANAGER = "Transport Manager"
        private const val ROLE_FLEET_MANAGER = "Fleet Manager"

        // Value of an enabled feature setting (settings_busassistant_role, settings_dispatch_trip)
        private const val STATUS_ENABLED = "1"

        private const val DEFAULT_LANGUAGE = "en"
        /**
         * Fixed values returned by getAppType and getOS; nothing stored changes them.
         */
        private const val APP_TYPE = "transport_manager"
        private const val OS = "android"
        private const val GEOFENCE_STROKE_WIDTH_DP = 2f

        /**
         * Joined with File.separator under the external storage root, giving for example
         * root/TransportManager/Uploads.
         */
        private const val APP_FOLDER = "TransportManager"
        private const val UPLOAD_FOLDER = "Uploads"
        private const val ANNOUNCEMENT_FOLDER = "Announcements"

        /**
         * Looked up on every call rather than kept in a field, so any Context works and the
         * companion holds no reference to one.
         */
        private fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        /**
         * apply() updates memory at once and writes to disk in the background without reporting
         * failure. A null value removes the key, so the matching getter then returns EMPTY.
         */
        private fun setString(context: Context, key: String, value: String?) {
            getPreferences(context).edit().putString(key, value).apply()
        }

        /**
         * With a non-null default the stored lookup already gives a value; the elvis only turns
         * Kotlin's nullable platform type into String.
         */
        private fun getString(context: Context, key: String): String {
            return getPreferences(context).getString(key, Constants.EMPTY) ?: Constants.EMPTY
        }

        fun setApiKey(context: Context, apiKey: String?) {
            setString(context, KEY_API_KEY, apiKey)
        }

        fun getApiKey(context: Context): String {
            return getString(context, KEY_API_KEY)
        }

        fun setCustomerId(context: Context, customerId: String?) {
            setString(context, KEY_CUSTOMER_ID, customerId)
        }

        fun getCustomerId(context: Context): String {
            return getString(context, KEY_CUSTOMER_ID)
        }

        fun setUserId(context: Context, userId: String?) {
            setString(context, KEY_USER_ID, userId)
        }

        fun getUserId(context: Context): String {
            return getString(context, KEY_USER_ID)
        }

        fun setUserName(context: Context, userName: String?) {
            setString(context, KEY_USER_NAME, userName)
        }

        fun getUserName(context: Context): String {
            return getString(context, KEY_USER_NAME)
        }

        fun setUserLastName(context: Context, userLastName: String?) {
            setString(context, KEY_USER_LAST_NAME, userLastName)
        }

        fun getUserLastName(context: Context): String {
            return getString(context, KEY_USER_LAST_NAME)
        }

        fun setUserEmail(context: Context, userEmail: String?) {
            setString(context, KEY_USER_EMAIL, userEmail)
        }

        fun getUserEmail(context: Context): String {
            return getString(context, KEY_USER_EMAIL)
        }

        fun setUserProfilePic(context: Context, userProfilePic: String?) {
            setString(context, KEY_USER_PROFILE_PIC, userProfilePic)
        }

        fun getUserProfilePic(context: Context): String {
            return getString(context, KEY_USER_PROFILE_PIC)
        }

        /**
         * There is no getter for the role; only the three checks below read it, and an unknown or
         * missing role makes all three false.
         */
        fun setUserRole(context: Context, userRole: String?) {
            setString(context, KEY_USER_ROLE, userRole)
        }

        fun isCustomer(context: Context): Boolean {
            return getString(context, KEY_USER_ROLE) == ROLE_CUSTOMER
        }

        fun isTransportManager(context: Context): Boolean {
            return getString(context, KEY_USER_ROLE) == ROLE_TRANSPORT_MANAGER
        }

        fun isFleetManager(context: Context): Boolean {
            return getString(context, KEY_USER_ROLE) == ROLE_FLEET_MANAGER
        }

        fun setCustomerMapKey(context: Context, customerMapKey: String?) {
            setString(context, KEY_CUSTOMER_MAP_KEY, customerMapKey)
        }

        fun getCustomerMapKey(context: Context): String {
            return getString(context, KEY_CUSTOMER_MAP_KEY)
        }

        /**
         * Stores the raw server value; only "1" turns the feature on in isShowBusAssisstants.
         */
        fun setBusAssistantsStatus(context: Context, status: String?) {
            setString(context, KEY_BUS_ASSISTANTS_STATUS, status)
        }

        /**
         * Null until a status has been stored.
         */
        fun getBusAssisstantsStatus(context: Context): String? {
            // Reads with a null default instead of going through getString, so a missing key stays
            // null rather than becoming EMPTY. Storing a null status removes the key and brings
            // null back.
            return getPreferences(context).getString(KEY_BUS_ASSISTANTS_STATUS, null)
        }

        fun isShowBusAssisstants(context: Context): Boolean {
            // null == "1" is false in Kotlin, so a missing status hides the bus assistants.
            return getBusAssisstantsStatus(context) == STATUS_ENABLED
        }

        fun setDispatchTripsStatus(context: Context, status: String?) {
            setString(context, KEY_DISPATCH_TRIPS_STATUS, status)
        }

        fun isShowDispatchTrips(context: Context): Boolean {
            // Here the missing key becomes EMPTY through getString, which also compares unequal to
            // "1", so the dispatch trips stay hidden.
            return getString(context, KEY_DISPATCH_TRIPS_STATUS) == STATUS_ENABLED
        }

        fun setRegistrationStatus(context: Context, isRegistered: Boolean?) {
            // isRegistered == true turns null into false, so after any call the flag is stored and
            // never absent.
            getPreferences(context).edit().putBoolean(KEY_REGISTRATION_STATUS, isRegistered == true).apply()
        }

        fun isRegistrationCompleted(context: Context): Boolean {
            return getPreferences(context).getBoolean(KEY_REGISTRATION_STATUS, false)
        }

        /**
         * Called after a successful sign-in; logout clears the whole file.
         */
        fun setLoggedIn(context: Context) {
            // Only true is ever written; nothing in this class sets the flag back to false.
            getPreferences(context).edit().putBoolean(KEY_LOGGED_IN, true).apply()
        }

        fun isLoggedIn(context: Context): Boolean {
            return getPreferences(context).getBoolean(KEY_LOGGED_IN, false)
        }

        fun setFCMToken(context: Context, token: String?) {
            setString(context, KEY_FCM_TOKEN, token)
        }

        fun getFCMToken(context: Context): String {
            return getString(context, KEY_FCM_TOKEN)
        }

        fun setPushNotification(context: Context, isEnabled: Boolean) {
            getPreferences(context).edit().putBoolean(KEY_PUSH_NOTIFICATION, isEnabled).apply()
        }

        /**
         * Push notifications are on until the user turns them off.
         */
        fun isPushNotification(context: Context?): Boolean {
            // With no context the lookup is skipped and the result is enabled, the same as an
            // unset key.
            if (context == null) {
                return true
            }
            return getPreferences(context).getBoolean(KEY_PUSH_NOTIFICATION, true)
        }

        fun setNotificationSound(context: Context, isEnabled: Boolean) {
            getPreferences(context).edit().putBoolean(KEY_NOTIFICATION_SOUND, isEnabled).apply()
        }

        /**
         * Notifications play their sound until the user turns it off in SoundSettings.
         */
        fun isNotificationSound(context: Context): Boolean {
            return getPreferences(context).getBoolean(KEY_NOTIFICATION_SOUND, true)
        }

        /**
         * The app has no language setting yet, so this stays English.
         */
        fun getLanguage(context: Context): String {
            // Gives "en" when no key is stored; the elvis keeps the result non-null.
            return getPreferences(context).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE
        }

        @SuppressLint("HardwareIds")
        fun getDeviceId(context: Context): String {
            // The lint suppression covers reading ANDROID_ID; a null from the provider becomes
            // EMPTY.
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: Constants.EMPTY
        }

        fun getAppType(): String {
            return APP_TYPE
        }

        fun getOS(): String {
            return OS
        }

        /**
         * Resolved through the given context on each call, so a resource override for the current
         * configuration applies.
         */
        fun getGeofenceColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.geofence_color)
        }

        fun getGeofenceStrokeColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.geofence_stroke_color)
        }

        /**
         * Stroke width in pixels for 2 dp.
         */
        fun getGeofenceStrokeWith(context: Context): Float {
            // density is 1.0 on an mdpi screen, so 2 dp gives 2 px there and 6.0 px at density
            // 3.0; the result is not rounded.
            return GEOFENCE_STROKE_WIDTH_DP * context.resources.displayMetrics.density
        }

        fun getPolylineColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.polyline_color)
        }

        /**
         * Folder for camera captures. Callers create it when missing.
         */
        val uploadStorageLocation: String
            get() = getAppStorageLocation() + File.separator + UPLOAD_FOLDER

        /**
         * Folder for downloaded announcement MP3s. Callers create it when missing.
         */
        fun getAnnouncementStorageLocation(): String {
            // Same root as uploadStorageLocation, in a sibling folder.
            return getAppStorageLocation() + File.separator + ANNOUNCEMENT_FOLDER
        }

        @Suppress("DEPRECATION")
        private fun getAppStorageLocation(): String {
            // Builds the path on each call and creates nothing on disk; the result has no trailing
            // separator.
            return Environment.getExternalStorageDirectory().absolutePath + File.separator + APP_FOLDER
        }
    }
}
