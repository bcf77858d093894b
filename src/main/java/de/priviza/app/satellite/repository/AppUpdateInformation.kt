/*
 * Serializable record of minimum and target version numbers, a business minimum and a registration
 * switch.
 */
package de.priviza.app.satellite.repository

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateInformation(
  val minVersion : Int,
  val targetVersion : Int,
  val registrationEnabled : Boolean,
  val businessMinVersion : Int
)
