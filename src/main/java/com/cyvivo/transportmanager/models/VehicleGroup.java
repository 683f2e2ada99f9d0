/*
 * Gson model pairing a group id with its name; the id is the value that
 * VehicleDetails.vehicle_group and UpdateFleetManagerRequest.group_id hold.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleGroup implements Serializable {
    @SerializedName("group_id")
    @Expose
    private String group_id;
    @SerializedName("group_name")
    @Expose
    private String group_name;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
