/*
 * Transforms the elements of each emitted collection one after another and emits the list only
 * once all are done.
 */
package de.priviza.app.satellite.core.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun <T, R> Flow<Iterable<T>>.mapLatestElements(transformation: suspend (value: T) -> R): Flow<List<R>> =
  map { iterable -> iterable.map { data -> transformation(data) } }
