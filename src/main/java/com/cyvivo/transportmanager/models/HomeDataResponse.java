/*
 * Holds a reply's result flag and message, a per-customer Maps API key, the bus assistant role
 * setting and five vehicle counts. Gson binds each private field to the JSON key of the same name
 * through @SerializedName. The getters return the parsed values unchanged. Nothing is computed or
 * validated here, so each value has whatever shape the server sent.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeDataResponse implements Serializable {
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The Google Maps API key returned for the customer; null when the reply omits it.
     */
    @SerializedName("customer_google_map_api_key")
    @Expose
    private String customer_google_map_api_key;
    /**
     * Kept as the raw string the server sends; this class does not interpret it.
     */
    @SerializedName("settings_busassistant_role")
    @Expose
    private String settings_busassistant_role;
    /**
     * Available, running, idle, untracked and never-tracked counts arrive as separate string keys,
     * and nothing here checks that they relate or add up.
     */
    @SerializedName("available_vehicle_count")
    @Expose
    private String available_vehicle_count;
    @SerializedName("running_vehicle_count")
    @Expose
    private String running_vehicle_count;
    @SerializedName("idle_vehicle_count")
    @Expose
    private String idle_vehicle_count;
    @SerializedName("untracked_vehicle_count")
    @Expose
    private String untracked_vehicle_count;
    @SerializedName("never_tracked_vehicle_count")
    @Expose
    private String never_tracked_vehicle_count;

    /**
     * Reads the primitive flag, which is false when the reply omits result.
     */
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

    public String getCustomer_google_map_api_key() {
        return customer_google_map_api_key;
    }

    public void setCustomer_google_map_api_key(String customer_google_map_api_key) {
        this.customer_google_map_api_key = customer_google_map_api_key;
    }

    public String getSettings_busassistant_role() {
        return settings_busassistant_role;
    }

    public void setSettings_busassistant_role(String settings_busassistant_role) {
        this.settings_busassistant_role = settings_busassistant_role;
    }

    /**
     * Returns the text as parsed, e.g. "12". Integer.parseInt on it gives 12, but throws on null
     * or non-numeric text, so callers must handle both cases.
     */
    public String getAvailable_vehicle_count() {
        return available_vehicle_count;
    }

    public void setAvailable_vehicle_count(String available_vehicle_count) {
        this.available_vehicle_count = available_vehicle_count;
    }

    public String getRunning_vehicle_count() {
        return running_vehicle_count;
    }

    public void setRunning_vehicle_count(String running_vehicle_count) {
        this.running_vehicle_count = running_vehicle_count;
    }

    public String getIdle_vehicle_count() {
        return idle_vehicle_count;
    }

    public void setIdle_vehicle_count(String idle_vehicle_count) {
        this.idle_vehicle_count = idle_vehicle_count;
    }

    public String getUntracked_vehicle_count() {
        return untracked_vehicle_count;
    }

    public void setUntracked_vehicle_count(String untracked_vehicle_count) {
        this.untracked_vehicle_count = untracked_vehicle_count;
    }

    public String getNever_tracked_vehicle_count() {
        return never_tracked_vehicle_count;
    }

    public void setNever_tracked_vehicle_count(String never_tracked_vehicle_count) {
        this.never_tracked_vehicle_count = never_tracked_vehicle_count;
    }
}
