/*
 * Shows a static screen telling the user the device is not supported and, through the injected
 * DeviceNotSupportedViewModel, starts a timed logout of this device. DeviceNotSupportedScreen does
 * the setup work: it blocks back navigation when logout is forced, hides the app's bottom bar and
 * starts the ViewModel's entry logic once. It then draws DeviceNotSupportedScreenContent, a
 * centred column with an illustration, a headline and a body text that uses the theme's colours
 * and type styles.
 */
package de.priviza.app.satellite.app

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.compose.koinInject

@Composable
fun DeviceNotSupportedScreen(
    state: SatelliteAppState,
    forceLogout: Boolean = true,
) {
    val model = koinInject<DeviceNotSupportedViewModel>()
    // Swallows back presses while the forced logout is pending.
    if (forceLogout) {
        // When forceLogout is false no handler is registered, so back navigation works as usual.
        BackHandler {}
    }

    // This is called directly during composition, so it runs again on every recomposition of this
    // screen.
    state.hideBottomBar()
    // The Unit key starts this once each time the screen enters composition. The work runs in
    // viewModelScope, so a pending logout continues after the screen leaves composition.
    LaunchedEffect(Unit) {
        model.onEnterScreen(forceLogout)
    }

    DeviceNotSupportedScreenContent()
}

@Composable
private fun DeviceNotSupportedScreenContent() {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(Cozy.color.surface)
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 24.dp,
                    bottom = 24.dp,
                ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f, fill = false) lets the image take the leftover height only up to its own
        // size. On short screens it shrinks so both texts stay visible, and Fit keeps its aspect
        // ratio. A null description marks it as decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.lottie_replacement_controller),
            contentDescription = null,
            modifier = Modifier.weight(1f, fill = false),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.device_not_supported_headline),
            color = Cozy.color.onSurface,
            style = Cozy.typo.headlineMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.device_not_supported_text),
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.bodyMedium,
            textAlign = TextAlign.Center,
        )
        // With Arrangement.Center, this trailing space shifts the whole group 24dp above the true
        // centre.
        Spacer(modifier = Modifier.height(48.dp))
    }
}
