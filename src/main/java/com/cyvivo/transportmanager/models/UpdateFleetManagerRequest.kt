package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/fleetmanager/update: the add fields without password, plus fm_id and group_id.
 */
class UpdateFleetManagerRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var fm_id: String? = null,
        var group_id: String? = null,
        var first_name: String? = null,
        var last_name: String? = null,
        var email: String? = null,
        var contact_number: String? = null,
        var gender: String? = null,
        var nationality: String? = null,
        var city: String? = null,
        var address: String? = null,
        var dob: String? = null,
        var internal_no: String? = null,
        var joining_date: String? = null,
        var profile_pic: String? = null,
        var group_name: String? = null,
        var vehicle_id: ArrayList<String>? = null
) : Serializable
