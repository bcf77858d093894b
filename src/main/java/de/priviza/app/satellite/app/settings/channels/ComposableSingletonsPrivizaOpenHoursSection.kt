package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.icons.ExternalBrowser
import de.priviza.app.satellite.core.ui.theme.Cozy
import androidx.compose.material3.Icon

/**
 * Open hours title.
 */
internal val openHoursTitle: @Composable () -> Unit = {
    TextWithLineHeightForSingleLine(
        text = stringResource(R.string.priviza_telephony_open_hours_title),
        style = de.priviza.app.satellite.core.ui.theme.Cozy.typo.titleMedium,
        modifier = Modifier.fillMaxWidth(),
        color = de.priviza.app.satellite.core.ui.theme.Cozy.color.onSurface
    )
}

/**
 * External browser icon.
 */
internal val externalBrowserIcon: @Composable () -> Unit = {
    Icon(
        modifier = Modifier
            .padding(8.dp)
            .size(24.dp),
        imageVector = Cozy.icon.ExternalBrowser,
        contentDescription = stringResource(R.string.share),
        tint = de.priviza.app.satellite.core.ui.theme.Cozy.color.onSurfaceVariant
    )
}

/**
 * Supporting description in bodyMedium with onSurfaceVariant.
 */
internal val openHoursDescription: @Composable () -> Unit = {
    TextWithLineHeightForSingleLine(
        text = stringResource(R.string.priviza_telephony_open_hours_description),
        style = de.priviza.app.satellite.core.ui.theme.Cozy.typo.bodyMedium,
        color = de.priviza.app.satellite.core.ui.theme.Cozy.color.onSurfaceVariant
    )
}

/**
 * Preview lambda wrapper.
 */
internal val openHoursSectionPreview: @Composable ColumnScope.() -> Unit = {
    PrivizaOpenHoursSection()
}
