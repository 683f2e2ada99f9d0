/*
 * Gson model of one vehicle's details: its number, registration and device type, its type and fuel
 * type, and the assigned driver and group given as ids.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The vehicle of api/fm/vehicle/info and /details: vehicle_driver is a driver_id, vehicle_group a
 * group_id.
 */
public class VehicleDetails implements Serializable {
    /**
     * vehicle_number, vehicle_reg_no and vehicle_device_type have getters but no setters; Gson
     * fills them by reflection, and client code can only read them.
     */
    @SerializedName("vehicle_number")
    @Expose
    private String vehicle_number;
    @SerializedName("vehicle_reg_no")
    @Expose
    private String vehicle_reg_no;
    @SerializedName("vehicle_device_type")
    @Expose
    private String vehicle_device_type;
    @SerializedName("vehicle_type")
    @Expose
    private String vehicle_type;
    @SerializedName("vehicle_fuel_type")
    @Expose
    private String vehicle_fuel_type;
    /**
     * Holds an id, so showing a name for the driver or group means matching it against a list, in
     * the way VehicleGroup pairs group_id with group_name.
     */
    @SerializedName("vehicle_driver")
    @Expose
    private String vehicle_driver;
    @SerializedName("vehicle_group")
    @Expose
    private String vehicle_group;

    /**
     * Only these four fields can be changed after parsing, through the setters below.
     */
    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_fuel_type() {
        return vehicle_fuel_type;
    }

    public void setVehicle_fuel_type(String vehicle_fuel_type) {
        this.vehicle_fuel_type = vehicle_fuel_type;
    }

    public String getVehicle_driver() {
        return vehicle_driver;
    }

    public void setVehicle_driver(String vehicle_driver) {
        this.vehicle_driver = vehicle_driver;
    }

    public String getVehicle_group() {
        return vehicle_group;
    }

    public void setVehicle_group(String vehicle_group) {
        this.vehicle_group = vehicle_group;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public String getVehicle_reg_no() {
        return vehicle_reg_no;
    }

    public String getVehicle_device_type() {
        return vehicle_device_type;
    }
}
