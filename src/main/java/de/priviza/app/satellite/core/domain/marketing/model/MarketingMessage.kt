package de.priviza.app.satellite.core.domain.marketing.model

import bt.a_2
import cv.g_2
import kotlinx.serialization.Serializable

/**
 * contentText, headline and visibleFrom have no default, so decoding fails when they are absent;
 * omitted lists decode as empty.
 */
@Serializable
data class MarketingMessage(
  val backgroundImageUrl: a_2? = null,
  val contentText: Map<String, String>,
  val contentImageUrl: a_2? = null,
  val ctaUrls: List<CtaUrl> = emptyList(),
  val displayLocations: List<DisplayLocation> = emptyList(),
  val headline: Map<String, String>,
  val os: List<TargetOperatingSystem> = emptyList(),
  @Serializable(with = UnixInstantSerializer::class)
  val visibleFrom: g_2,
  @Serializable(with = UnixInstantSerializer::class)
  val visibleUntil: g_2? = null
)
