/*
 * Holds the decoded reply of the vehicle view request: a success flag and message, the vehicle
 * records, and the option lists (vehicle, fuel and device types, drivers, groups) that come with
 * them. Gson fills each field from the JSON key in its SerializedName, so the Java field names may
 * change but those keys must match the server. Keys absent from the reply leave their lists null
 * and result false.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object succeeds at run time only if VehicleDetails, DriverList and
 * VehicleGroup are serializable too, since their lists are written along with it.
 */
public class ViewVehicleResponse implements Serializable {
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("list")
    @Expose
    private ArrayList<VehicleDetails> list;
    @SerializedName("vehicle_types")
    @Expose
    private ArrayList<String> vehicle_types;
    @SerializedName("fuel_types")
    @Expose
    private ArrayList<String> fuel_types;
    @SerializedName("vehicle_drivers")
    @Expose
    private ArrayList<DriverList> vehicle_drivers;
    @SerializedName("vehicle_groups")
    @Expose
    private ArrayList<VehicleGroup> vehicle_groups;
    @SerializedName("device_types")
    @Expose
    private ArrayList<String> device_types;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Getters return the stored list itself, so a caller that edits it changes this response.
     */
    public ArrayList<VehicleDetails> getList() {
        return list;
    }

    public void setList(ArrayList<VehicleDetails> list) {
        this.list = list;
    }

    public ArrayList<String> getVehicle_types() {
        return vehicle_types;
    }

    public void setVehicle_types(ArrayList<String> vehicle_types) {
        this.vehicle_types = vehicle_types;
    }

    public ArrayList<String> getFuel_types() {
        return fuel_types;
    }

    public void setFuel_types(ArrayList<String> fuel_types) {
        this.fuel_types = fuel_types;
    }

    public ArrayList<DriverList> getVehicle_drivers() {
        return vehicle_drivers;
    }

    public void setVehicle_drivers(ArrayList<DriverList> vehicle_drivers) {
        this.vehicle_drivers = vehicle_drivers;
    }

    public ArrayList<VehicleGroup> getVehicle_groups() {
        return vehicle_groups;
    }

    public void setVehicle_groups(ArrayList<VehicleGroup> vehicle_groups) {
        this.vehicle_groups = vehicle_groups;
    }

    public ArrayList<String> getDevice_types() {
        return device_types;
    }

    public void setDevice_types(ArrayList<String> device_types) {
        this.device_types = device_types;
    }
}
