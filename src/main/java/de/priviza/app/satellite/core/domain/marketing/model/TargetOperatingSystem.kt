/*
 * Operating systems a MarketingMessage can target through its os list, which defaults to empty.
 */
package de.priviza.app.satellite.core.domain.marketing.model

enum class TargetOperatingSystem { ANDROID, IOS }
