package de.priviza.app.satellite.app.ui.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.UUID

@Composable
fun debouncedClick(
    id: String = UUID.randomUUID().toString(),
    onClick: () -> Unit,
): () -> Unit {
    val eventProcessor =
        remember {
            EventProcessor.get(id)
        }
    return { eventProcessor.processEvent { onClick() } }
}

/**
 * Returns the processor for the id, creating and storing one the first time. Callers that pass the
 * same id share one time window, and entries stay in the map.
 */
fun EventProcessor.Companion.get(id: String): EventProcessor {
    val eventProcessor: EventProcessor =
        buttonClickMap[id] ?: run {
            val newEventProcessor = EventProcessorImpl()
            buttonClickMap[id] = newEventProcessor
            newEventProcessor
        }
    return eventProcessor
}
