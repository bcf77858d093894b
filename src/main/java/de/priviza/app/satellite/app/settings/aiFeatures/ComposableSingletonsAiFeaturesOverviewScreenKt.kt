/*
 * Keeps composable lambdas for the AI features overview as fields of one object, so each is
 * created once and the same instance is reused. Two are lazy list item bodies; the other two
 * render AiFeaturesContent with fixed Present data for previews.
 */
package de.priviza.app.satellite.app.settings.aiFeatures

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.ui.theme.Cozy

object ComposableSingletonsAiFeaturesOverviewScreenKt {
    /**
     * The 24 dp bottom padding separates the subtitle from the items below it.
     */
    internal val subtitleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ai_settings_subtitle),
            modifier = Modifier.padding(bottom = 24.dp),
            style = Cozy.typo.bodyMedium,
        )
    }

    internal val loadingListItem: @Composable LazyItemScope.() -> Unit = {
        AiFeaturesOverviewLoadingList()
    }

    /**
     * The trailing lambda is empty, so this callback does nothing in the preview.
     */
    private val examplePreviewContent: @Composable () -> Unit = {
        AiFeaturesContent(
            AiFeaturesUIState(
                avvTargetList = LoadingState.Present(exampleAvvTargetListForPreview),
            ),
        ) { }
    }

    /**
     * Same as the example preview, but uses a target set with two retail single channels.
     */
    private val twoRetailSingleChannelsPreviewContent: @Composable () -> Unit = {
        AiFeaturesContent(
            AiFeaturesUIState(
                avvTargetList = LoadingState.Present(avvTargetsWithTwoRetailSingleChannelsForPreview),
            ),
        ) { }
    }
}
