/*
 * Gson model of a user profile reply: the result and message, the profile itself, and six string
 * lists of choices. Each customer list is named after one single value in UserDetails (currency,
 * category, plan, organisation type, business domain name and timezone), so the profile's current
 * value and its list of choices arrive together in one reply.
 */
package com.cyvivo.transportmanager.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Here list is a single UserDetails object, not an array.
 */
public class UserProfileResponse implements Serializable {
    /**
     * A primitive boolean, so a reply without the key reads as false rather than null, unlike the
     * Boolean result of UserCountResponse.
     */
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Parsed into UserDetails, whose Pos fields have defaults and no keys of their own here, so
     * they hold 0 after parsing until the client sets them.
     */
    @SerializedName("list")
    @Expose
    private UserDetails list;
    /**
     * Each list is null, not empty, when its key is absent, so code that iterates or indexes it
     * has to check for null first.
     */
    @SerializedName("currency_list")
    @Expose
    private ArrayList<String> currency_list;
    @SerializedName("customer_category_list")
    @Expose
    private ArrayList<String> customer_category_list;
    @SerializedName("customer_plan_list")
    @Expose
    private ArrayList<String> customer_plan_list;
    @SerializedName("customer_organisation_type_list")
    @Expose
    private ArrayList<String> customer_organisation_type_list;
    @SerializedName("customer_business_domain_name_list")
    @Expose
    private ArrayList<String> customer_business_domain_name_list;
    @SerializedName("customer_timezone_list")
    @Expose
    private ArrayList<String> customer_timezone_list;

    /**
     * isResult follows the JavaBeans naming for a primitive boolean, where the boxed Boolean of
     * UserCountResponse uses getResult.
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

    public UserDetails getList() {
        return list;
    }

    public void setList(UserDetails list) {
        this.list = list;
    }

    /**
     * Each list getter returns the stored list itself, so changes made through it show up in this
     * object.
     */
    public ArrayList<String> getCurrency_list() {
        return currency_list;
    }

    public void setCurrency_list(ArrayList<String> currency_list) {
        this.currency_list = currency_list;
    }

    public ArrayList<String> getCustomer_category_list() {
        return customer_category_list;
    }

    public void setCustomer_category_list(ArrayList<String> customer_category_list) {
        this.customer_category_list = customer_category_list;
    }

    public ArrayList<String> getCustomer_plan_list() {
        return customer_plan_list;
    }

    public void setCustomer_plan_list(ArrayList<String> customer_plan_list) {
        this.customer_plan_list = customer_plan_list;
    }

    public ArrayList<String> getCustomer_organisation_type_list() {
        return customer_organisation_type_list;
    }

    public void setCustomer_organisation_type_list(ArrayList<String> customer_organisation_type_list) {
        this.customer_organisation_type_list = customer_organisation_type_list;
    }

    public ArrayList<String> getCustomer_business_domain_name_list() {
        return customer_business_domain_name_list;
    }

    public void setCustomer_business_domain_name_list(ArrayList<String> customer_business_domain_name_list) {
        this.customer_business_domain_name_list = customer_business_domain_name_list;
    }

    public ArrayList<String> getCustomer_timezone_list() {
        return customer_timezone_list;
    }

    public void setCustomer_timezone_list(ArrayList<String> customer_timezone_list) {
        this.customer_timezone_list = customer_timezone_list;
    }
}
