/*
 * A TextWatcher base class with empty onTextChanged and beforeTextChanged, so a subclass has to
 * implement only afterTextChanged.
 */
package de.priviza.app.satellite.util

import android.text.TextWatcher

abstract class AbstractTextWatcher : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
}
