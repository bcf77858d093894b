/*
 * Maps each AppRingtone constant to its localized display name. It must run inside composition
 * because stringResource reads resources from there. The when has no else branch, so adding a
 * constant to AppRingtone fails to compile until it gets a name here.
 */
package de.priviza.app.satellite.app.settings.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone

@Composable
fun AppRingtone.toStringResource(): String {
    return when (this) {
        AppRingtone.SYSTEM_DEFAULT -> stringResource(R.string.ringing_system_default)
        AppRingtone.CELESTE -> stringResource(R.string.ringing_celeste)
        AppRingtone.CHORDS -> stringResource(R.string.ringing_chords)
        AppRingtone.DREIKLANG -> stringResource(R.string.ringing_three_note_chord)
        AppRingtone.PERCUSSION -> stringResource(R.string.ringing_percussion)
        AppRingtone.SYNTH -> stringResource(R.string.ringing_synth)
        AppRingtone.NEWS -> stringResource(R.string.ringtone_news)
    }
}
