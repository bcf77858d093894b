/*
 * Lists the satellite channel types with their text labels and maps a label back to its type.
 */
package de.priviza.app.satellite.core.domain.channel.model

enum class SatelliteChannelType(
    val label: String
) : ChannelType {
    BUSINESS_SINGLE("business-single"),
    BUSINESS_TEAM("business-team"),
    FREE("free"),

    @Suppress("UNUSED")
    RETAIL_SINGLE("retail-single"),
    BUSINESS_TEST("business-test"),
    SMALL_SINGLE("small-single");

    companion object {
        fun of(channelType: String?): SatelliteChannelType? {
            // Matching ignores case, so "Business-Team" gives BUSINESS_TEAM; null or an unknown
            // label returns null.
            return entries.firstOrNull { type ->
                type.label.equals(channelType, ignoreCase = true)
            }
        }
    }
}
