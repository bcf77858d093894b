/*
 * A singleton AvailabilityProvider that forwards availability to an EmojiCompatAvailability
 * created when the object initializes.
 */
package text.spans

import androidx.compose.runtime.State

/**
 * Delegates to the EmojiCompat-backed availability provider.
 */
internal object EmojiAvailabilityProvider : AvailabilityProvider {
    private var delegate: AvailabilityProvider = EmojiCompatAvailability()

    override val availability: State<Boolean>
        get() = delegate.availability
}
