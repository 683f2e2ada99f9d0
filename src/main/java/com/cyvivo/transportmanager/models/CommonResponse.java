/*
 * Holds the bare result flag and message of a reply that carries no other data. Gson binds both
 * private fields to their JSON keys.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Callers read the flag through getResult(), not isResult().
 */
public class CommonResponse implements Serializable {
    /**
     * A primitive, so a reply without a result key reads as false rather than null.
     */
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean getResult() {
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
}
