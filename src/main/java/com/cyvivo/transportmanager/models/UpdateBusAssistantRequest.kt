package com.cyvivo.transportmanager.models

/**
 * Body of api/fm/helper/update: the add body plus the assistant's id.
 */
class UpdateBusAssistantRequest(
        var vehicle_assistant_id: String? = null
) : AddBusAssistantRequest()
