/*
 * Gson model of a user reply that carries the session identifiers, the user's basic profile in a
 * nested User, two settings strings, registration and verification flags, and a temporary id with
 * a verification code. The outer class and User are both Serializable, so the whole object graph
 * can go through Java serialization; a User that was not Serializable would make writing a reply
 * with a non-null user fail with NotSerializableException. Each field is one key in the reply,
 * read and written through its own getter and setter.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserResponse implements Serializable {
    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * api_key, customer_id and user_id have the same names as the fields that request bodies in
     * this package carry, such as UserListRequest.
     */
    @SerializedName("api_key")
    @Expose
    private String api_key;
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    /**
     * Stays null when the reply has no user object, so getUser() needs a null check before its
     * getters are called.
     */
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("customer_google_map_api_key")
    @Expose
    private String customer_google_map_api_key;
    /**
     * Both settings values are Strings, not booleans, so any test on them compares text.
     */
    @SerializedName("settings_busassistant_role")
    @Expose
    private String settings_busassistant_role;
    @SerializedName("settings_dispatch_trip")
    @Expose
    private String settings_dispatch_trip;
    /**
     * Boxed Booleans, so each of the two flags has three states: true, false, and null when the
     * key is absent; unboxing null throws.
     */
    @SerializedName("is_registered")
    @Expose
    private Boolean is_registered;
    @SerializedName("is_verified")
    @Expose
    private Boolean is_verified;
    /**
     * temp_user_id and verification_code are plain Strings, and no format is enforced on them
     * here.
     */
    @SerializedName("temp_user_id")
    @Expose
    private String temp_user_id;
    @SerializedName("verification_code")
    @Expose
    private String verification_code;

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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    public String getSettings_dispatch_trip() {
        return settings_dispatch_trip;
    }

    public void setSettings_dispatch_trip(String settings_dispatch_trip) {
        this.settings_dispatch_trip = settings_dispatch_trip;
    }

    public Boolean getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(Boolean is_registered) {
        this.is_registered = is_registered;
    }

    public Boolean getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(Boolean is_verified) {
        this.is_verified = is_verified;
    }

    public String getTemp_user_id() {
        return temp_user_id;
    }

    public void setTemp_user_id(String temp_user_id) {
        this.temp_user_id = temp_user_id;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    /**
     * Static, so Gson can create it without an enclosing UserResponse instance; it maps five keys
     * of its own.
     */
    public static class User implements Serializable {
        @SerializedName("user_name")
        @Expose
        private String user_name;
        @SerializedName("user_last_name")
        @Expose
        private String user_last_name;
        @SerializedName("user_email")
        @Expose
        private String user_email;
        @SerializedName("user_profile_pic")
        @Expose
        private String user_profile_pic;
        /**
         * user_role is free text; nothing here limits it to known roles.
         */
        @SerializedName("user_role")
        @Expose
        private String user_role;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_last_name() {
            return user_last_name;
        }

        public void setUser_last_name(String user_last_name) {
            this.user_last_name = user_last_name;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getUser_profile_pic() {
            return user_profile_pic;
        }

        public void setUser_profile_pic(String user_profile_pic) {
            this.user_profile_pic = user_profile_pic;
        }

        public String getUser_role() {
            return user_role;
        }

        public void setUser_role(String user_role) {
            this.user_role = user_role;
        }
    }
}
