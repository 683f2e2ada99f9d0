/*
 * Holds the reply that carries a success flag, a message and a list of vehicles. Gson fills each
 * field from the JSON key named in its @SerializedName. parking_slots has a getter but no setter,
 * so it can only come from the parsed reply.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleResponse implements Serializable {
    /**
     * result is a primitive boolean, so a reply without the key reads as false, not null; the
     * Kotlin replies use Boolean? and would give null instead.
     */
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("list")
    @Expose
    private ArrayList<VehicleList> list;
    /** Only api/fm/track/allvehicle sends the customer's parking slots. */
    @SerializedName("parking_slots")
    @Expose
    private ArrayList<ParkingSlots> parking_slots;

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
     * Returns null whenever the reply had no parking_slots key.
     */
    public ArrayList<ParkingSlots> getParking_slots() {
        return parking_slots;
    }

    public ArrayList<VehicleList> getList() {
        return list;
    }

    public void setList(ArrayList<VehicleList> list) {
        this.list = list;
    }
}
