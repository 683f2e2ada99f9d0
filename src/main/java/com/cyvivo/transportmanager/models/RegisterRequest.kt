package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Body of api/fm/register. customer_nationality is a country name code such as "IN".
 */
class RegisterRequest(
        var customer_name: String? = null,
        var customer_email: String? = null,
        var customer_nationality: String? = null,
        var customer_password: String? = null
) : Serializable
