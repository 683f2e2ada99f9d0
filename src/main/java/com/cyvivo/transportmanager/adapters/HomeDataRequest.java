/*
 * Holds the api key, customer, user, language and vehicle ids for a JSON payload. Gson writes each
 * field under its @SerializedName key, and @Expose matters only when Gson is built to require it.
 * Fields left unset stay null, which Gson omits by default. Because the class is Serializable, it
 * can also be put in an Intent or Bundle.
 */
package com.cyvivo.transportmanager.adapters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeDataRequest implements Serializable {
    @SerializedName("api_key")
    @Expose
    private String api_key;
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("vehicle_id")
    @Expose
    private String vehicle_id;

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }
}
