/*
 * Holds reusable composable lambdas for the loading survey screen: two themed arrow icons, a fixed
 * unchecked checkbox, and preview content. Each is a mutable field, so every caller reading it
 * gets the same lambda instance unless the field is reassigned.
 */
package de.priviza.app.satellite.app.onboarding.survey

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.ColumnScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.icons.ArrowRight
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object ComposableSingletonsLoadingSurveyScreenKt {
    @JvmField var backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Cozy.icon.ArrowLeft,
            contentDescription = stringResource(R.string.back),
            tint = Cozy.color.onSurface,
        )
    }

    @JvmField var forwardArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Cozy.icon.ArrowRight,
            contentDescription = stringResource(R.string.back),
            tint = Cozy.color.onSurface,
        )
    }

    /**
     * Always shows unchecked: the state is fixed at false and the change handler does nothing, so
     * tapping it never changes how it looks.
     */
    @JvmField var uncheckedCheckbox: @Composable () -> Unit = {
        Checkbox(
            checked = false,
            onCheckedChange = {},
            colors =
                CheckboxDefaults.colors(
                    checkedColor = Cozy.color.primaryNew,
                ),
        )
    }

    @JvmField var loadingSurveyScreenPreviewContent: @Composable ColumnScope.() -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // Box draws its children in order, so the background comes first to sit behind the
            // screen content.
            SmoothWobbleBackground()
            LoadingSurveyScreen()
        }
    }
}
