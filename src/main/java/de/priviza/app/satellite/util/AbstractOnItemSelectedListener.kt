/*
 * Lets AdapterView selection listeners override only onItemSelected, because onNothingSelected
 * here does nothing.
 */
package de.priviza.app.satellite.util

import android.widget.AdapterView

abstract class AbstractOnItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
