/*
 * Describes one driver as Gson maps it from JSON. Each private field is bound to its key by
 * @SerializedName, and plain getters and setters read and write it with no checks or conversion.
 * Depending on the reply, one of id and driver_id is usually left null, so code reading a row
 * should not assume both are filled.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * driver/list rows carry id and the name, contact and picture shown in the list; vehicle and trip
 * replies carry driver_id.
 */
public class DriverList implements Serializable {
    /**
     * Filled only when the JSON has an id key; rows from vehicle or trip replies leave it null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("driver_id")
    @Expose
    private String driver_id;
    /**
     * First and last names are separate keys, so a caller that shows a full name joins them
     * itself, and either part may be null.
     */
    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("contact_number")
    @Expose
    private String contact_number;
    /**
     * Kept exactly as sent; no URL is built from it here.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profile_pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }
}
