/*
 * Holds composable lambdas for the contact search element placeholder: three slots that draw
 * nothing when invoked, and a preview body. The preview puts ContactSearchElementPlaceholder in a
 * row filled with the surface colour and padded by 20dp, so it is shown against that background.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

object ComposableSingletonsContactSearchElementPlaceholder {
    /**
     * Empty body: invoking it adds nothing to the composition and takes up no space.
     */
    internal val firstEmptyContent: @Composable () -> Unit =
        @Composable {
        }

    internal val secondEmptyContent: @Composable () -> Unit =
        @Composable {
        }

    internal val thirdEmptyContent: @Composable () -> Unit =
        @Composable {
        }

    private val previewContent: @Composable () -> Unit =
        @Composable {
            Row(
                modifier =
                    Modifier
                        .background(Cozy.color.surface)
                        .padding(20.dp),
            ) {
                ContactSearchElementPlaceholder()
            }
        }
}
