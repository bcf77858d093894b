/*
 * View helpers that hide views with GONE, which removes them from layout, or show them again.
 */
package de.priviza.app.satellite.util

import android.view.View

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun Collection<View>.setGone() {
    forEach { it.setGone() }
}
