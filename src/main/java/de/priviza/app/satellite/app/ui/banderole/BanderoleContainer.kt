/*
 * Shows a banner for the account's current banderole type and sends taps on it to the caller's
 * callbacks. BanderoleContainer gets BanderoleViewModel from Koin, collects its state and passes
 * the type to a private content composable. That composable crossfades between the two banners, or
 * shows nothing. The tapped type comes back through onBanderoleClick and is matched to one of the
 * two navigation lambdas.
 */
package de.priviza.app.satellite.app.ui.banderole

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.core.domain.account.model.BanderoleType
import org.koin.androidx.compose.koinViewModel

@Composable
fun BanderoleContainer(
    onLetterVerificationCodeOpen: () -> Unit,
    onAddressVerificationModalOpen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        val viewModel = koinViewModel<BanderoleViewModel>()

        // Collection pauses while the lifecycle is below STARTED. The initial value is null, so no
        // banner shows until the use case emits.
        val banderoleType by viewModel.banderoleState.collectAsStateWithLifecycle()
        BanderoleContainerContent(
            banderoleType = banderoleType,
            onBanderoleClick = {
                when (it) {
                    BanderoleType.ENTER_CODE -> onLetterVerificationCodeOpen()
                    BanderoleType.VERIFY_ADDRESS -> onAddressVerificationModalOpen()
                }
            },
        )
    }
}

@Composable
private fun BanderoleContainerContent(
    banderoleType: BanderoleType?,
    onBanderoleClick: (BanderoleType) -> Unit,
) {
    // On each type change the old banner fades out and the new one fades in over 800 ms, starting
    // 250 ms after the change. A banner appearing from null becomes fully visible 1050 ms later.
    Crossfade(
        targetState = banderoleType,
        animationSpec = tween(durationMillis = 800, delayMillis = 250),
        label = "",
    ) { type ->
        when (type) {
            null -> {}

            BanderoleType.ENTER_CODE -> EnterVerificationCodeBanderole(
                onClick = {
                    onBanderoleClick(BanderoleType.ENTER_CODE)
                },
            )

            BanderoleType.VERIFY_ADDRESS -> VerifyAddressBanderole(
                onClick = {
                    onBanderoleClick(BanderoleType.VERIFY_ADDRESS)
                },
            )
        }
    }
}
