/*
 * A singleton (String) -> Unit that ignores its argument, usable as a no-op callback.
 */
package de.priviza.app.satellite.app.settings.design

object SatelliteDropDownMenuLambda : (String) -> Unit {
    override fun invoke(it: String) {
        // do nothing.
    }
}
