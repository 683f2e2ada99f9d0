/*
 * Describes one delivery person's identity, contact details, picture and last activity, all as
 * nullable strings.
 */
package com.cyvivo.transportmanager.models

/**
 * As a data class, equality and copy use all nine fields; unlike the request models it is not
 * Serializable.
 */
data class DeliveryPersonList(
        var id: String? = null,
        var delivery_person_name: String? = null,
        var delivery_person_last_name: String? = null,
        var delivery_person_mobile: String? = null,
        var delivery_person_gender: String? = null,
        var delivery_person_profile_pic: String? = null,
        var delivery_person_email: String? = null,
        var last_active_time: String? = null,
        var last_known_location: String? = null
)
