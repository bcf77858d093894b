/*
 * Lists window background options, of which only a default one is declared.
 */
package de.priviza.app.satellite.ui

internal enum class WindowBackGround {
    DEFAULT_BACKGROUND
}
