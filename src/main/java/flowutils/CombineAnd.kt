package flowutils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * True while both flows' latest values are true. Emits once both have emitted.
 */
fun combineAnd(first: Flow<Boolean>, second: Flow<Boolean>): Flow<Boolean> =
    combine(first, second) { firstValue, secondValue -> firstValue && secondValue }
