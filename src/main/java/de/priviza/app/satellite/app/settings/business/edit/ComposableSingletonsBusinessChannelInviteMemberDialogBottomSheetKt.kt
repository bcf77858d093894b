/*
 * Holds two composable lambdas as static fields. One renders the first validation error under a
 * form field inside an AnimatedContentScope. The other shows the invite dialog for previews.
 */
package de.priviza.app.satellite.app.settings.business.edit

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsBusinessChannelInviteMemberDialogBottomSheetKt {
    /**
     * An empty list makes firstOrNull return null, so nothing is drawn. With several errors only
     * the first one appears, left-aligned, 4dp below the field, in the critical colour.
     */
    @JvmField
    var validationErrorContent: @Composable (AnimatedContentScope.(List<InviteMemberDialogValidationError>) -> Unit) =
        { errors ->
            errors.firstOrNull()?.let { error ->
                Text(
                    text = stringResource(error.stringResource),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    textAlign = TextAlign.Start,
                    style = Cozy.typo.labelMedium.copy(color = Cozy.color.critical)
                )
            }
        }

    /**
     * Wraps an argument-free call of the dialog so that it can be passed around as a value.
     */
    @JvmField
    var inviteMemberDialogPreviewContent: @Composable () -> Unit =
        @Composable { BusinessChannelInviteMemberDialog() }
}
