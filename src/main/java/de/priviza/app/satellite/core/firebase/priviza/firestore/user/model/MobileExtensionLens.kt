/*
 * Wraps an optional MobileExtension, which decodes to null when the field is absent.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.user.model

import kotlinx.serialization.Serializable

@Serializable
data class MobileExtensionLens(val mobileExtension: MobileExtension? = null)
