/*
 * Flattens the inner flow built for each upstream value, using the strategy that an
 * ExecutionPolicy selects.
 */
package concurrency

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import com.freeletics.flowredux.dsl.ExecutionPolicy
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
public fun <T, R> (Flow<T>).transformByPolicy(
  executionPolicy: ExecutionPolicy,
  transform: suspend (value: T) -> Flow<R>
): Flow<R> = when (executionPolicy) {
  // A newer upstream value cancels the inner flow still running for the previous one.
  ExecutionPolicy.CANCEL_PREVIOUS -> flatMapLatest(transform)
  // Inner flows run one after another, so outputs keep upstream order.
  ExecutionPolicy.ORDERED -> flatMapConcat(transform)
  // Inner flows run concurrently, so their outputs may interleave.
  ExecutionPolicy.UNORDERED -> flatMapMerge(transform = transform)
}
