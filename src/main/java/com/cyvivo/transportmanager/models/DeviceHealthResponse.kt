package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * Reply of api/fm/report/devicehealth.
 */
class DeviceHealthResponse(
        var result: Boolean? = null,
        var message: String? = null
) : Serializable
