package com.cyvivo.transportmanager.models

/**
 * The fleet manager profile in the fleetmanager/view reply, with the assigned vehicles.
 */
data class ViewFleetManager(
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
        var group_id: String? = null,
        var group_name: String? = null,
        var vehicles: ArrayList<VehicleList>? = null
)
