/*
 * Defines how a callback gets gated, plus one process-wide map of processors keyed by id.
 */
package de.priviza.app.satellite.app.ui.helper

interface EventProcessor {
    fun processEvent(event: () -> Unit)

    companion object {
        val buttonClickMap: MutableMap<String, EventProcessor> = mutableMapOf()
    }
}
