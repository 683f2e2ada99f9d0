package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/user/profileupdate. user_dob is YYYY-MM-DD and user_profile_pic is base64 (or
 * ""). The customer_* fields, currency and timezone are sent only by customers.
 */
class UpdateUserRequest(
        var customer_id: String? = null,
        var api_key: String? = null,
        var user_id: String? = null,
        var user_name: String? = null,
        var user_last_name: String? = null,
        var user_gender: String? = null,
        var user_email: String? = null,
        var user_mobile: String? = null,
        var user_city: String? = null,
        var user_nationality: String? = null,
        var user_address: String? = null,
        var user_dob: String? = null,
        var user_profile_pic: String? = null,
        var currency: String? = null,
        var customer_category: String? = null,
        var customer_plan: String? = null,
        var customer_organisation_type: String? = null,
        var customer_business_domain_name: String? = null,
        var timezone: String? = null
) : Serializable
