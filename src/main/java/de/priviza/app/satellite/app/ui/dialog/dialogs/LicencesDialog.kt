package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.license.model.License
import de.priviza.app.satellite.core.domain.license.model.LicenseType
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.openInWebBrowser
import org.koin.compose.koinInject

@Composable
fun LicencesDialog(
    licenses: List<License>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The logger is resolved from Koin at composition and captured by the click lambdas below,
    // together with the context.
    val logger = koinInject<Logger>()
    val context = LocalContext.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Cozy.color.surface1, novaRoundedCornerShape)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.licenses_dialog_title),
            style = Cozy.typo.titleMedium
        )

        Spacer(modifier = Modifier.height(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f, fill = false) measures the button first and gives the list at most the
            // remaining height. A short list wraps its content, and a long list scrolls while the
            // button stays on screen.
            LazyColumn(
                modifier = Modifier.weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The key is the dependency field, so each License in the list needs a distinct
                // dependency. Compose rejects duplicate keys in a lazy list.
                items(
                    items = licenses,
                    key = { it.dependency }
                ) { licenseItem ->
                    AttributionItem(
                        project = licenseItem.project,
                        year = licenseItem.year,
                        developers = licenseItem.developers,
                        licenses = licenseItem.licenses,
                        onClick = {
                            licenseItem.url?.toUri()?.let {
                                // This runs only when the license has a url. A null url leaves the
                                // project row clickable, with a ripple, but the tap does nothing.
                                openInWebBrowser(uri = it, context = context, logger = logger)
                            }
                        },
                        onLicenseClick = {
                            openInWebBrowser(uri = it.toUri(), context = context, logger = logger)
                        }
                    )
                }
            }

            Button(
                onClick = onClick,
                modifier = Modifier.align(Alignment.End),
                shape = RoundedCornerShape(16.dp),
                content = ComposableSingletonsLicencesDialog.acceptButtonLabel,
            )
        }
    }
}

@Composable
private fun AttributionItem(
    project: String,
    year: String?,
    developers: List<String>,
    licenses: List<LicenseType>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onLicenseClick: (String) -> Unit = {}
) {
    // The ripple is bounded and the outer clip uses the rounded shape, so the press highlight
    // follows the item's corners. The padding sits outside the clickable area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(novaRoundedCornerShape)
            .padding(2.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = project,
            color = Cozy.color.primaryNew,
            style = Cozy.typo.titleSmall
        )

        CopyrightItem(year = year, developers = developers)

        // Each license type gets its own clickable row. A tap on that row is taken by the inner
        // clickable, so it opens the licenseUrl of that license type rather than the project URL.
        licenses.forEach { licenseType ->
            LicenseTypeItem(
                name = licenseType.license,
                onClick = { onLicenseClick.invoke(licenseType.licenseUrl) }
            )
        }
    }
}

@Composable
private fun CopyrightItem(year: String?, developers: List<String>, modifier: Modifier = Modifier) {
    val text = (year?.let { "Copyright $it" } ?: "Copyright") + " " + developers.joinToString(", ")

    Text(
        modifier = modifier,
        text = text,
        color = Cozy.color.onSurface,
        style = Cozy.typo.bodyMedium
    )
}

@Composable
private fun LicenseTypeItem(name: String, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The clickable covers only this row's text. Its own interaction source keeps its press state
    // separate from the enclosing AttributionItem.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = name,
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.bodyMedium
        )
    }
}
