package de.priviza.app.satellite.util

import android.text.util.Linkify
import android.widget.TextView

/**
 * Makes the web addresses in a text view's text clickable; the caller sets the movement method.
 */
object TextLinkHelper {
    fun applyLinks(textView: TextView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS)
    }
}
