/*
 * Defines composable lambdas that build parts of the announcement list. Two private ones run
 * inside a lazy list item: a gap and a section title. Two internal ones fill the headline and
 * leading-icon slots of an "add text" row. Because they are values, not functions, callers pass
 * them straight into slot parameters.
 */
package de.priviza.app.satellite.settings.announcement.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.SectionTitle
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.CircularIcon

// Spacing item shown before the additional text section
private val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.padding(16.dp))
}

/**
 * The LazyItemScope receiver means this can only be invoked within a lazy list item, just like the
 * spacer above.
 */
private val additionalTextTitleItem: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(stringResource(id = R.string.announcement_additional_text))
}

internal val addTextHeadline: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.announcement_add_text),
        style = Cozy.typo.titleMedium
    )
}

/**
 * Shows a plus icon in a circle, with colors taken from the Cozy theme.
 */
internal val addTextLeadingIcon: @Composable () -> Unit = {
    CircularIcon(
        icon = painterResource(id = R.drawable.ic_plus),
        containerColor = Cozy.color.surface2,
        contentColor = Cozy.color.onSurface
    )
}
