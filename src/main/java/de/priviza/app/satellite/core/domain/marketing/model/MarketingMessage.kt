/*
 * Serializable content of a marketing message: text maps, optional image assets, call-to-action
 * links, display locations, target operating systems and a visibility window whose end may be
 * absent.
 */
package de.priviza.app.satellite.core.domain.marketing.model

import asset.DisplayableAsset
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Only contentText, headline and visibleFrom have no defaults, so decoding fails when they are
 * missing.
 */
@Serializable
data class MarketingMessage(
  val backgroundImageUrl: DisplayableAsset? = null,
  val contentText: Map<String, String>,
  val contentImageUrl: DisplayableAsset? = null,
  val ctaUrls: List<CtaUrl> = emptyList(),
  val displayLocations: List<DisplayLocation> = emptyList(),
  val headline: Map<String, String>,
  val os: List<TargetOperatingSystem> = emptyList(),
  @Serializable(with = UnixInstantSerializer::class)
  val visibleFrom: Instant,
  @Serializable(with = UnixInstantSerializer::class)
  val visibleUntil: Instant? = null
)
