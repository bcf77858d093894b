/*
 * Enumerates two dialog pages, in progress and success, with integer values.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

internal enum class Page(private val value: Int) {
    IN_PROGRESS(0),
    SUCCESS(1),
    ;
}
