package text.spans

import androidx.compose.runtime.State

/**
 * Provides whether emoji support is available, as a [State].
 */
interface AvailabilityProvider {
    /**
     * The value may change later, so readers should observe the State rather than copy it once.
     */
    val availability: State<Boolean>
}
