/*
 * The four colour choices StatusPill maps to its border, text and fill.
 */
package de.priviza.app.satellite.core.ui.components.statusPill

enum class StatusPillType {
    GREEN,
    ORANGE,
    RED,
    GREY
}
