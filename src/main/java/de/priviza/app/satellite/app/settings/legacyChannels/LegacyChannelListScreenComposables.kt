/*
 * Provides a lazy-list item lambda that draws a loading spinner spanning the row width, padded by
 * 32dp and centered, tinted with the theme's onSurfaceVariant color.
 */
package de.priviza.app.satellite.app.settings.legacyChannels

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.LoadingSpinner

/**
 * The getter creates a fresh lambda on every read instead of storing one.
 */
internal val loadingSpinnerItem: @Composable LazyItemScope.() -> Unit
    get() {
        return { LoadingSpinner(modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp)
                .wrapContentSize(Alignment.Center), color = Cozy.color.onSurfaceVariant) }
    }
