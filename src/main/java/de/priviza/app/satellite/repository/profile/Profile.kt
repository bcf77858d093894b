package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep
import zf.d_2

/**
 * A fresh Profile is disabled, with an empty id and a null trigger.
 */
@Keep
data class Profile(
    val id: String = "",
    val created: Long = 0L,
    val enabled: Boolean = false,
    val name: String = "",
    val parameters: Parameters = Parameters(),
    val type: ProfileType = ProfileType.DEFAULT,
    @field:d_2 @get:d_2
    var trigger: Trigger? = null
)
