/*
 * Provides composable slot lambdas for the porting date screen's two radio rows and a design-time
 * preview. Each row shows a titleMedium title over a bodySmall description in the onSurfaceVariant
 * color, with a 4 dp spacer between them. The texts come from string resources, so they resolve at
 * composition time.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.PreviewContainer

// Radio row content for porting as soon as possible
internal val asapDateOptionContent: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(R.string.porting_date_asap_title),
        style = Cozy.typo.titleMedium,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        text = stringResource(R.string.porting_date_asap_description),
        color = Cozy.color.onSurfaceVariant,
        style = Cozy.typo.bodySmall,
    )
}

// Radio row content for porting at the end of the contract
internal val contactEndDateOptionContent: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(R.string.porting_date_contact_end_title),
        style = Cozy.typo.titleMedium,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        text = stringResource(R.string.porting_date_contact_end_description),
        color = Cozy.color.onSurfaceVariant,
        style = Cozy.typo.bodySmall,
    )
}

/**
 * Renders nothing, for places where a ColumnScope content slot must be supplied but should stay
 * blank.
 */
internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = {}

@Preview
@Composable
private fun PortingDateContentPreview() {
    PreviewContainer {
        // The positional arguments null, true and 0.8f fill the first three parameters of
        // PortingDateContent, whose meaning is set by that function.
        PortingDateContent(null, true, 0.8f)
    }
}
