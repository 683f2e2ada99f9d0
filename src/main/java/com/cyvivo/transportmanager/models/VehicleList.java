/*
 * Gson model of one vehicle row as several replies send it, with one field and one getter and
 * setter pair per key. The fields fall into groups: vehicle identity, the driver under alternative
 * keys, the last known position and time, trip totals, place text, and pickup and passenger
 * details. Every field is a String and any of them may be null, since Gson leaves a key absent
 * from a given reply at null; code that shows a row has to use whichever alternative key that
 * reply filled.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row type for the vehicle list, track and instant-trip replies, so the driver name, phone and picture appear under several keys.
 */
public class VehicleList implements Serializable {
    /**
     * vehicle_id is the same kind of id that request bodies such as
     * UpdateTripDetailsRequest.vehicle_id carry.
     */
    @SerializedName("vehicle_id")
    @Expose
    private String vehicle_id;
    @SerializedName("vehicle_number")
    @Expose
    private String vehicle_number;
    /**
     * vehicle_type and vehicle_type_code are two keys read independently, and nothing here keeps
     * them consistent.
     */
    @SerializedName("vehicle_type")
    @Expose
    private String vehicle_type;
    @SerializedName("vehicle_type_code")
    @Expose
    private String vehicle_type_code;
    @SerializedName("vehicle_reg_no")
    @Expose
    private String vehicle_reg_no;
    /**
     * driver_id is the same kind of id that VehicleDetails.vehicle_driver holds.
     */
    @SerializedName("driver_id")
    @Expose
    private String driver_id;
    /**
     * name, driver_name and user_name are alternative keys for the driver's name; only the keys
     * present in a given reply are filled and the others stay null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("driver_name")
    @Expose
    private String driver_name;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    /**
     * mobile and driver_mobile are the two keys for the driver's phone number and behave the same
     * way.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("driver_mobile")
    @Expose
    private String driver_mobile;
    /**
     * Three alternative keys for the picture: profile_pic, driver_profile_pic and
     * user_profile_pic, each held as the String the reply sends.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profile_pic;
    @SerializedName("driver_profile_pic")
    @Expose
    private String driver_profile_pic;
    @SerializedName("user_profile_pic")
    @Expose
    private String user_profile_pic;
    /**
     * Coordinates are Strings, unlike the Double coordinates of UpdateTripDetailsResponse, so
     * using them as numbers needs Double.parseDouble, which throws NumberFormatException on empty
     * or non-numeric text and NullPointerException on null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * status and current_speed are kept as received; no units or allowed values are fixed here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("current_speed")
    @Expose
    private String current_speed;
    /**
     * Date and time come as separate fields in three pairs (loc_current, cur and logged), and
     * combining a pair into one moment is left to the code that reads the row.
     */
    @SerializedName("loc_current_date")
    @Expose
    private String loc_current_date;
    @SerializedName("loc_current_time")
    @Expose
    private String loc_current_time;
    @SerializedName("cur_date")
    @Expose
    private String cur_date;
    @SerializedName("cur_time")
    @Expose
    private String cur_time;
    @SerializedName("logged_date")
    @Expose
    private String logged_date;
    @SerializedName("logged_time")
    @Expose
    private String logged_time;
    /**
     * last_tracked_time is a single String, and no format is enforced on it here.
     */
    @SerializedName("last_tracked_time")
    @Expose
    private String last_tracked_time;
    /**
     * total_distance_traveled and running_time are Strings with no unit attached, so any sum or
     * comparison needs parsing first.
     */
    @SerializedName("total_distance_traveled")
    @Expose
    private String total_distance_traveled;
    @SerializedName("running_time")
    @Expose
    private String running_time;
    /**
     * curr_address and place are separate keys, each kept exactly as sent.
     */
    @SerializedName("curr_address")
    @Expose
    private String curr_address;
    @SerializedName("place")
    @Expose
    private String place;
    /**
     * pickup_point and drop_point are single Strings, so any coordinates behind them are not part
     * of this row.
     */
    @SerializedName("pickup_point")
    @Expose
    private String pickup_point;
    @SerializedName("drop_point")
    @Expose
    private String drop_point;
    /**
     * The pickup time is a plain String, and no time format is checked when it is parsed.
     */
    @SerializedName("instant_pickup_pickup_time")
    @Expose
    private String instant_pickup_pickup_time;
    /**
     * passenger_name and passenger_mob describe a passenger and sit apart from the driver's own
     * name and mobile keys.
     */
    @SerializedName("passenger_name")
    @Expose
    private String passenger_name;
    @SerializedName("passenger_mob")
    @Expose
    private String passenger_mob;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_type_code() {
        return vehicle_type_code;
    }

    public void setVehicle_type_code(String vehicle_type_code) {
        this.vehicle_type_code = vehicle_type_code;
    }

    public String getVehicle_reg_no() {
        return vehicle_reg_no;
    }

    public void setVehicle_reg_no(String vehicle_reg_no) {
        this.vehicle_reg_no = vehicle_reg_no;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    /**
     * getName returns only the name key and does not fall back to driver_name or user_name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * getDriver_mobile reads only its own key and does not fall back to mobile.
     */
    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getDriver_profile_pic() {
        return driver_profile_pic;
    }

    public void setDriver_profile_pic(String driver_profile_pic) {
        this.driver_profile_pic = driver_profile_pic;
    }

    public String getUser_profile_pic() {
        return user_profile_pic;
    }

    public void setUser_profile_pic(String user_profile_pic) {
        this.user_profile_pic = user_profile_pic;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrent_speed() {
        return current_speed;
    }

    public void setCurrent_speed(String current_speed) {
        this.current_speed = current_speed;
    }

    public String getLoc_current_date() {
        return loc_current_date;
    }

    public void setLoc_current_date(String loc_current_date) {
        this.loc_current_date = loc_current_date;
    }

    public String getLoc_current_time() {
        return loc_current_time;
    }

    public void setLoc_current_time(String loc_current_time) {
        this.loc_current_time = loc_current_time;
    }

    public String getCur_date() {
        return cur_date;
    }

    public void setCur_date(String cur_date) {
        this.cur_date = cur_date;
    }

    public String getCur_time() {
        return cur_time;
    }

    public void setCur_time(String cur_time) {
        this.cur_time = cur_time;
    }

    public String getLogged_date() {
        return logged_date;
    }

    public void setLogged_date(String logged_date) {
        this.logged_date = logged_date;
    }

    public String getLogged_time() {
        return logged_time;
    }

    public void setLogged_time(String logged_time) {
        this.logged_time = logged_time;
    }

    public String getLast_tracked_time() {
        return last_tracked_time;
    }

    public void setLast_tracked_time(String last_tracked_time) {
        this.last_tracked_time = last_tracked_time;
    }

    public String getTotal_distance_traveled() {
        return total_distance_traveled;
    }

    public void setTotal_distance_traveled(String total_distance_traveled) {
        this.total_distance_traveled = total_distance_traveled;
    }

    public String getRunning_time() {
        return running_time;
    }

    public void setRunning_time(String running_time) {
        this.running_time = running_time;
    }

    public String getCurr_address() {
        return curr_address;
    }

    public void setCurr_address(String curr_address) {
        this.curr_address = curr_address;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPickup_point() {
        return pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public String getDrop_point() {
        return drop_point;
    }

    public void setDrop_point(String drop_point) {
        this.drop_point = drop_point;
    }

    public String getInstant_pickup_pickup_time() {
        return instant_pickup_pickup_time;
    }

    public void setInstant_pickup_pickup_time(String instant_pickup_pickup_time) {
        this.instant_pickup_pickup_time = instant_pickup_pickup_time;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public void setPassenger_name(String passenger_name) {
        this.passenger_name = passenger_name;
    }

    public String getPassenger_mob() {
        return passenger_mob;
    }

    public void setPassenger_mob(String passenger_mob) {
        this.passenger_mob = passenger_mob;
    }
}
