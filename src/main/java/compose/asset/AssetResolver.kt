/*
 * Returns alternative when portrait is true and alternative is non-null, otherwise primary;
 * portrait defaults to the system dark theme.
 */
package compose.asset

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

import asset.DisplayableAsset

@Composable
@ReadOnlyComposable
fun DisplayableAsset.resolve(
    portrait: Boolean = isSystemInDarkTheme(),
): String {
    return if (portrait) {
        alternative ?: primary
    } else {
        primary
    }
}
