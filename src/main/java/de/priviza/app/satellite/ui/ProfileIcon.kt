/*
 * Maps each of the two constants to a drawable resource id.
 */
package de.priviza.app.satellite.ui

import androidx.annotation.DrawableRes

import de.priviza.app.satellite.R

enum class ProfileIcon(@DrawableRes val drawableId: Int) {
    MANUAL(R.drawable.ic_manual_accessibilty),
    SCHEDULED(R.drawable.ic_scheduled_accessibilty)
}
