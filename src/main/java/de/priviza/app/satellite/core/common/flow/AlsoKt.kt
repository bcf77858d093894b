/*
 * Flow operators that run a side effect on every value, or only on null values, and then pass each
 * value downstream unchanged.
 */
package de.priviza.app.satellite.core.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<T>.also(block: (T) -> Unit): Flow<T> =
  object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
      // Block runs before emit, so an exception thrown from it ends the collection before that
      // value reaches downstream.
      this@also.collect { value ->
        block(value)
        collector.emit(value)
      }
    }
  }

fun <T> Flow<T>.alsoIfNull(block: () -> Unit): Flow<T> =
  object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
      this@alsoIfNull.collect { value ->
        if (value == null) {
          block()
        }
        collector.emit(value)
      }
    }
  }
