/*
 * A resolver that ignores weight, style and synthesis and always returns the typeface it was built
 * with.
 */
package text.spans

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

class FixedTypefaceResolver(private val typeface: Typeface) : TypefaceResolver {
    override fun resolve(
        fontWeight: FontWeight?,
        fontStyle: Int,
        synthesis: Int,
    ): Typeface = typeface
}
