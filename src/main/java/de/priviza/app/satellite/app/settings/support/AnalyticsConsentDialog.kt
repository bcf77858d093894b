/*
 * Shows a dialog that asks the user to opt in to extended data analysis. Confirming calls
 * onUpdateAnalyticsConsent(true) and then dismiss. Aborting, pressing back or tapping outside
 * calls only dismiss, so this dialog never reports false. The body is a headline above a
 * three-part text whose middle part opens a privacy page through the platform URI handler.
 */
package de.priviza.app.satellite.app.settings.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.LinkText
import de.priviza.app.satellite.ui.components.LinkTextData
import kotlinx.collections.immutable.persistentListOf

/**
 * Both callbacks default to no-ops. The dialog keeps no visibility state of its own, so the caller
 * must stop showing it from inside dismiss.
 */
@Composable
fun AnalyticsConsentDialog(
    modifier: Modifier = Modifier,
    onUpdateAnalyticsConsent: (Boolean) -> Unit = {},
    dismiss: () -> Unit = {},
) {
    // onDismissRequest (back press or tap outside) behaves exactly like the abort button and
    // leaves consent as it was.
    AlertDialog(
        onDismissRequest = dismiss,
        containerColor = Cozy.color.surface1,
        modifier = modifier,
        confirmButton = {
            TextButton(
                onClick = {
                    onUpdateAnalyticsConsent(true)
                    dismiss.invoke()
                },
                colors =
                    ButtonDefaults.textButtonColors(
                        contentColor = Cozy.color.primaryNew,
                    ),
            ) {
                // Consent is reported before dismiss runs, so the caller records the choice before
                // it removes the dialog.
                Text(text = stringResource(id = R.string.submit_logs))
            }
        },
        dismissButton = {
            TextButton(
                onClick = dismiss,
                colors =
                    ButtonDefaults.textButtonColors(
                        contentColor = Cozy.color.onSurfaceVariant,
                    ),
            ) {
                // This button calls only dismiss, so a previously stored consent value is not
                // changed.
                Text(text = stringResource(id = R.string.abort))
            }
        },
        text = {
            val uriHandler = LocalUriHandler.current
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // The headline uses the larger headline style, while the explanation below uses
                // body style.
                Text(
                    modifier = Modifier,
                    text = stringResource(id = R.string.extended_data_analysis),
                    style = Cozy.typo.headlineSmall,
                    color = Cozy.color.onSurface,
                )
                // Puts an 8 dp gap between the headline and the explanation.
                Spacer(modifier = Modifier.height(8.dp))
                // The three sections are joined in order. Only the middle one has a tag, an
                // annotation and a click handler, so only that section is clickable. uriHandler is
                // read outside this block because CompositionLocal.current can only be read during
                // composition, and the click lambda runs later.
                LinkText(
                    textSections =
                        persistentListOf(
                            LinkTextData(
                                text = stringResource(id = R.string.extended_data_analysis_explanation_1),
                            ),
                            LinkTextData(
                                text = stringResource(id = R.string.extended_data_analysis_explanation_2),
                                tag = "link",
                                annotation = "https://privacy.example/datenschutz",
                                onClick = { uriHandler.openUri(it.item) },
                            ),
                            LinkTextData(
                                text = stringResource(id = R.string.extended_data_analysis_explanation_3),
                            ),
                        ),
                    style = Cozy.typo.bodyMedium,
                    color = Cozy.color.onSurface,
                )
            }
        },
    )
}
