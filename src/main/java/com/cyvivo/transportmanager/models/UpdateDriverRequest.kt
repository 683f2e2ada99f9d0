package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/driver/update. Dates are YYYY-MM-DD, profile_pic is base64.
 */
class UpdateDriverRequest(
        var customer_id: String? = null,
        var api_key: String? = null,
        var driver_id: String? = null,
        var first_name: String? = null,
        var last_name: String? = null,
        var email: String? = null,
        var contact_number: String? = null,
        var gender: String? = null,
        var nationality: String? = null,
        var city: String? = null,
        var address: String? = null,
        var dob: String? = null,
        var license_number: String? = null,
        var license_type: String? = null,
        var license_issue_date: String? = null,
        var license_expiry_date: String? = null,
        var license_area: String? = null,
        var mifarecard_id: String? = null,
        var internal_no: String? = null,
        var joining_date: String? = null,
        var experience: String? = null,
        var profile_pic: String? = null
) : Serializable
