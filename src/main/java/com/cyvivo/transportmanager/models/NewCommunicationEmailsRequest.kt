package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists.
 * The interactor that fills it is not in the tree, so these names are inferred. user_ids holds the
 * recipients' user_id values.
 */
class NewCommunicationEmailsRequest(
        var api_key: String? = null,
        var customer_id: String? = null,
        var user_id: String? = null,
        var language: String? = null,
        var user_ids: ArrayList<String>? = null,
        var email_subject: String? = null,
        var email_message: String? = null
) : Serializable
