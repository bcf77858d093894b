/*
 * Alignment options for rows; value matches the XML attribute string.
 */
package de.priviza.app.satellite.ui.settings

enum class TextAlignment(val value: String) {
    START("start"),
    END("end")
}
