package com.cyvivo.transportmanager.models

import java.io.Serializable

/**
 * audio_file is the MP3 URL from the server and mp3_name the title it was added with. audio_uri (local file path) and audio_status are
 * client-only and kept out of the constructor, so data-class equality ignores them.
 */
data class AnnouncementsList(
        var audio_file: String? = null,
        var mp3_name: String? = null
) : Serializable {
    var audio_uri: String? = null
    var audio_status: String? = null
}
