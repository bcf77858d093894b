/*
 * Lists profile kinds; DEFAULT is the single value and also Profile's default.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep

@Keep
enum class ProfileType {
    DEFAULT,
}
