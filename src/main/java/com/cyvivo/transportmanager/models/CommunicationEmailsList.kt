package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * email_user_role and email_message are set only on rows the client builds after sending.
 */
data class CommunicationEmailsList(
        var email_subject: String? = null,
        var email_message: String? = null,
        var email_user_name: String? = null,
        var email_user_role: String? = null,
        var email_user_date: String? = null,
        var email_user_profile_pic: String? = null
) : Serializable
