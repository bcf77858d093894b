package de.priviza.app.satellite.core.domain.channel.model

import kotlinx.serialization.Serializable

/**
 * Admin and active are independent flags; an inactive member may still be admin.
 */
@Serializable
data class Member(
  val id: MemberId,
  val displayName: String,

  /**
   * Indicates whether the member is channel admin or not.
   */
  val admin: Boolean,

  /**
   * Indicates whether the membership is currently active.
   */
  val active: Boolean,
)
