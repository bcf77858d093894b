package de.priviza.app.satellite.core.common.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Launches [block] in this scope without handing out the resulting job.
 */
fun CoroutineScope.launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> Unit,
) {
  // Resolves to the imported kotlinx launch, since explicit imports outrank same-package
  // declarations. The Job is dropped, so only the scope can cancel it.
  launch(context, start, block)
}
