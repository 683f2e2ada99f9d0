/*
 * Gson model of a user-count reply: a result flag, a message and four per-role counts, each read
 * and written through a plain getter and setter pair.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The transport manager count key keeps the capital M of its getter, getTransport_Manager_count().
 */
public class UserCountResponse implements Serializable {
    /**
     * A boxed Boolean, so it stays null when the key is absent, and unboxing it in a condition
     * then throws a NullPointerException.
     */
    @SerializedName("result")
    @Expose
    private Boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("transport_Manager_count")
    @Expose
    private String transport_Manager_count;
    /**
     * The four counts are Strings, the same type as UserTitleList.userCount, so they can be shown
     * as received but need parsing before any arithmetic; an absent key leaves a count null.
     */
    @SerializedName("fleet_manager_count")
    @Expose
    private String fleet_manager_count;
    @SerializedName("driver_count")
    @Expose
    private String driver_count;
    @SerializedName("bus_assistants_count")
    @Expose
    private String bus_assistants_count;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Getter and setter names copy the field names, capitals and underscores included.
     */
    public String getTransport_Manager_count() {
        return transport_Manager_count;
    }

    public void setTransport_Manager_count(String transport_Manager_count) {
        this.transport_Manager_count = transport_Manager_count;
    }

    public String getFleet_manager_count() {
        return fleet_manager_count;
    }

    public void setFleet_manager_count(String fleet_manager_count) {
        this.fleet_manager_count = fleet_manager_count;
    }

    public String getDriver_count() {
        return driver_count;
    }

    public void setDriver_count(String driver_count) {
        this.driver_count = driver_count;
    }

    public String getBus_assistants_count() {
        return bus_assistants_count;
    }

    public void setBus_assistants_count(String bus_assistants_count) {
        this.bus_assistants_count = bus_assistants_count;
    }
}
