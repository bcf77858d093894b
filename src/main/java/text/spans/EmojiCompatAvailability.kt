/*
 * Reports whether EmojiCompat has finished loading, as a Compose State. If EmojiCompat is
 * configured at construction, the holder is made at once; otherwise each read of availability
 * checks again, returning the shared falseResult until configuration happens. A created holder is
 * either a fixed true result or a mutable state that an init callback later sets, and the callback
 * then swaps the holder for a fixed true or falseResult.
 */
package text.spans

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

internal class EmojiCompatAvailability : AvailabilityProvider {
    private var availabilityHolder: State<Boolean>? =
        if (EmojiCompat.isConfigured()) createAvailability() else null

    private fun createAvailability(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Already initialized to success
            return BooleanResult(true)
        }

        // Readers that kept this state see it turn true when loading succeeds; on failure it stays
        // false while the holder becomes falseResult.
        val state = mutableStateOf(false)
        val listener = object : EmojiCompat.InitCallback() {
            override fun onInitialized() {
                state.value = true
                // Replace the holder with a fixed result once loaded
                availabilityHolder = BooleanResult(true)
            }

            override fun onFailed(throwable: Throwable?) {
                availabilityHolder = falseResult
            }
        }
        emojiCompat.registerInitCallback(listener)

        return state
    }

    override val availability: State<Boolean>
        get() = availabilityHolder ?: if (EmojiCompat.isConfigured()) {
            createAvailability().also { availabilityHolder = it }
        } else {
            // Not configured: return the shared false result
            falseResult
        }
}
