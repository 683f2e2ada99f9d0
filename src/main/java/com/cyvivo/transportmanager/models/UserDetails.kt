package com.cyvivo.transportmanager.models

/**
 * A user profile (user/view `list`, profileupdate `user`). user_dob is YYYY-MM-DD. The *Pos
 * fields are not sent by the server: the client fills them with the spinner positions of the
 * customer values.
 */
data class UserDetails(
        var user_name: String? = null,
        var user_last_name: String? = null,
        var user_email: String? = null,
        var user_mobile: String? = null,
        var user_city: String? = null,
        var user_address: String? = null,
        var user_dob: String? = null,
        var user_gender: String? = null,
        var user_nationality: String? = null,
        var user_profile_pic: String? = null,
        var currency: String? = null,
        var customer_category: String? = null,
        var customer_plan: String? = null,
        var customer_organisation_type: String? = null,
        var customer_business_domain_name: String? = null,
        var timezone: String? = null,
        var currencyPos: Int = 0,
        var categoryPos: Int = 0,
        var customerPlanPos: Int = 0,
        var organisationTypePos: Int = 0,
        var businessDomainNamePos: Int = 0,
        var timeZonePos: Int = 0
)
