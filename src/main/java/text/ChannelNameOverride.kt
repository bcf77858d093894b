package text

import androidx.annotation.StringRes

/**
 * A text to show, resolved against the resources only when shown (see app.text.resolveString):
 * a computed string, a string resource, or translations keyed by language code.
 */
sealed class ChannelNameOverride {

    /**
     * A string that is shown as it is.
     */
    data class Computed(val name: String) : ChannelNameOverride()

    /**
     * A string resource, formatted with [args].
     */
    data class ResourceText(
        @StringRes val resId: Int,
        val args: List<Any> = emptyList(),
    ) : ChannelNameOverride()

    /**
     * Translations keyed by language code, formatted with [args]; [fallbackResId] is used when no
     * translation fits.
     */
    data class TranslatedText(
        val text: Map<String, String>,
        val args: List<Any> = emptyList(),
        @StringRes val fallbackResId: Int? = null,
    ) : ChannelNameOverride()
}
