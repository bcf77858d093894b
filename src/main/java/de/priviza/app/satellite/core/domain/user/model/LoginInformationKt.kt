@file:JvmName("LoginInformationKt")

package de.priviza.app.satellite.core.domain.user.model

/**
 * Returns null for a Priviza instance instead of throwing a ClassCastException.
 */
fun LoginInformation.asSatelliteOrNull(): LoginInformation.Satellite? =
    this as? LoginInformation.Satellite

fun LoginInformation.asPrivizaOrNull(): LoginInformation.Priviza? =
    this as? LoginInformation.Priviza

/**
 * Combines userId.value and webUserId.value with plus, userId on the left.
 */
fun LoginInformation.Priviza.toUserIdWithWebUserExtension() =
    UserIdWithWebUserExtension(userId.id + webUserId.id)
