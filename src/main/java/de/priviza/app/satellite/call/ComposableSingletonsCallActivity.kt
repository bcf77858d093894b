/*
 * Holds ready-made composable lambdas for the call screen: one shows a text label inside an
 * AnimatedContent scope, and two render ScreenContent with fixed sample values and no-op
 * callbacks, so the screen draws without a live call. The two ScreenContent lambdas pass the same
 * arguments except for the first Boolean and the contact's picture argument. They therefore show
 * the screen side by side for a contact with a picture and one without. No mutable state is kept
 * here.
 */
package de.priviza.app.satellite.call

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.core.domain.ai.contract.AiRecordingState
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, each lambda field is created once, when the object is first accessed, and
 * every later read returns that same instance.
 */
public object ComposableSingletonsCallActivity {
    // Shows the animated text only when it is not empty
    internal val animatedContentText: @Composable AnimatedContentScope.(String) -> Unit =
        { content ->
            if (content != "") {
                Text(text = content, style = Cozy.typo.titleMedium, color = Cozy.color.onSurfaceVariant)
            }
        }

    /**
     * Sample in-call screen for a contact with a picture URL. It uses status InCall, 122 as the
     * numeric argument, the earpiece as audio device, an empty persistent list and recording state
     * RECORDING, with empty lambdas for every callback.
     */
    private val screenContentWithPicture: @Composable () -> Unit =
        {
            ScreenContent(
                false,
                GenericContact.of(
                    ContactId(""),
                    "John Doe",
                    emptySet(),
                    "https://assets.tmecosys.com/image/upload/t_web767x639/img/recipe/ras/Assets/1FB4CC95-9604-4B9F-8392-1CC11636192B/Derivates/698118cd-d2c0-477b-bca9-3700010291d3.jpg",
                    origin = ContactOrigin.LocalAddressBook,
                ),
                "",
                null,
                CallStatus.InCall,
                122,
                {},
                true,
                true,
                {},
                AudioDevice.Earpiece,
                persistentListOf(),
                {},
                {},
                {},
                {},
                {},
                AiRecordingState.RECORDING,
                {},
            )
        }

    /**
     * Same arguments as the picture variant, except that the first Boolean is true and the picture
     * argument is null, so the screen gets a contact without a picture.
     */
    private val screenContentWithoutPicture: @Composable () -> Unit =
        {
            ScreenContent(
                true,
                GenericContact.of(
                    ContactId(""),
                    "John Doe",
                    emptySet(),
                    null,
                    origin = ContactOrigin.LocalAddressBook,
                ),
                "",
                null,
                CallStatus.InCall,
                122,
                {},
                true,
                true,
                {},
                AudioDevice.Earpiece,
                persistentListOf(),
                {},
                {},
                {},
                {},
                {},
                AiRecordingState.RECORDING,
                {},
            )
        }
}
