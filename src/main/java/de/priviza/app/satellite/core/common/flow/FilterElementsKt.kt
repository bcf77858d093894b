/*
 * Turns every emitted collection into a new list that holds only the elements passing predicate,
 * keeping their order.
 */
package de.priviza.app.satellite.core.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<Iterable<T>>.filterElements(predicate: (T) -> Boolean): Flow<List<T>> =
  object : Flow<List<T>> {
    override suspend fun collect(collector: FlowCollector<List<T>>) {
      this@filterElements.collect { value ->
        val filtered = value.filter(predicate)
        collector.emit(filtered)
      }
    }
  }
