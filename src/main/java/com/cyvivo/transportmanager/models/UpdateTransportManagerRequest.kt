package com.cyvivo.transportmanager.models

/**
 * Body of api/fm/transportmanager/update: the add body without password, plus the manager's id.
 */
class UpdateTransportManagerRequest(
        var tm_id: String? = null
) : AddTransportManagerRequest()
