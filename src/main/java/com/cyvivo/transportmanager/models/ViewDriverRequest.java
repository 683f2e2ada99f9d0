/*
 * Request body that names one driver of one customer, together with the API key. Gson writes each
 * field under its @SerializedName key, and a default Gson leaves out any field still null. There
 * is no constructor that takes the values, so callers set all three fields before sending.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewDriverRequest implements Serializable {
    @SerializedName("api_key")
    @Expose
    private String api_key;
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
    @SerializedName("driver_id")
    @Expose
    private String driver_id;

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

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }
}
