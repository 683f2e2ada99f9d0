/*
 * Wraps the result flag, message and CommunicationEmailsList rows of an e-mails reply.
 */
package com.cyvivo.transportmanager.models

import java.io.Serializable

class CommunicationEmailsResponse(
        var result: Boolean? = null,
        var message: String? = null,
        var list: ArrayList<CommunicationEmailsList>? = null
) : Serializable
