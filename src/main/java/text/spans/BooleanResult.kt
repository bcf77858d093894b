package text.spans

import androidx.compose.runtime.State

/**
 * A read-only [State] holding a fixed value.
 */
internal class BooleanResult(override val value: Boolean) : State<Boolean>
