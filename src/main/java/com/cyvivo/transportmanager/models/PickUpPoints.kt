package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * A trip point (start, stop or end). Coordinates are strings.
 *
 * markerCount (the shown number) and colorPatternCount (the colour slot) are client-only. They
 * are kept out of the constructor, so data-class equality ignores them.
 */
data class PickUpPoints(
        var pickup_point: String? = null,
        var pickup_point_title: String? = null,
        var pickup_point_address: String? = null,
        var pickup_point_latitude: String? = null,
        var pickup_point_longitude: String? = null
) : Serializable {
    var markerCount: Int = 0
    var colorPatternCount: Int = 0
}
