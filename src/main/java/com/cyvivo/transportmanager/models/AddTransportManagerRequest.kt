package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/transportmanager/add (and, with the id and no password, of transportmanager/update).
 * The fields follow AddFleetManagerRequest.
 */
open class AddTransportManagerRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var first_name: String? = null,
        var last_name: String? = null,
        var email: String? = null,
        var contact_number: String? = null,
        var password: String? = null,
        var gender: String? = null,
        var nationality: String? = null,
        var city: String? = null,
        var address: String? = null,
        var dob: String? = null,
        var internal_no: String? = null,
        var joining_date: String? = null,
        var profile_pic: String? = null
) : Serializable
