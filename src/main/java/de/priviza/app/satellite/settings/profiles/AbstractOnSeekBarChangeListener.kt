/*
 * Gives subclasses an empty onStartTrackingTouch; they must still implement the other callbacks.
 */
package de.priviza.app.satellite.settings.profiles

import android.widget.SeekBar

abstract class AbstractOnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
}
