package com.cyvivo.transportmanager.models

/**
 * One Places autocomplete suggestion, client-only. fullText is the full suggestion text.
 */
data class PlaceDataModel(
        var fullText: String = ""
)
