package de.priviza.app.satellite.settings.submenus.business.create

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness.TextFieldItem
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.ScreenHeadlineWithNavigation

/**
 * Stateless form: the caller holds channelName and the loading flag and reacts to every callback.
 * The defaults let it render with no arguments.
 */
@Composable
fun ChannelCreateFormContent(
    modifier: Modifier = Modifier,
    channelName: String = "",
    onCreateClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onNavigationClick: () -> Unit = {},
    onChannelNameChange: (String) -> Unit = {},
    isLoading: Boolean = false,
    showNavigation: Boolean = true,
    @StringRes buttonTextRes: Int = R.string.next,
) {
    Column(
        modifier =
            modifier
                .background(Cozy.color.surface)
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 32.dp,
                ).fillMaxSize(),
    ) {
        ScreenHeadlineWithNavigation(
            text = stringResource(R.string.your_channel),
            showHeadline = true,
            showNavigation = showNavigation,
            onClick = onBackClick,
            onNavigationClick = onNavigationClick,
        )
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.satellite_with_phone),
        )

        LottieAnimation(
            composition = composition,
            modifier =
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .aspectRatio(2f / 4f),
            iterations = LottieConstants.IterateForever,
        )

        TextFieldItem(
            modifier = Modifier.fillMaxWidth(),
            value = channelName,
            onValueChange = onChannelNameChange,
            labelText = stringResource(R.string.channel_name),
        )

        Spacer(modifier = Modifier.height(16.dp))

        PrimaryButtonNova(
            text = stringResource(buttonTextRes),
            onClick = onCreateClick,
            state =
                when {
                    // Loading is checked before emptiness, so the button keeps showing progress
                    // even if the name is cleared meanwhile.
                    isLoading -> ButtonState.LOADING
                    // Only an empty string disables the button; a name of only spaces still
                    // enables it.
                    channelName.isEmpty() -> ButtonState.DISABLED
                    else -> ButtonState.NORMAL
                },
        )
    }
}
