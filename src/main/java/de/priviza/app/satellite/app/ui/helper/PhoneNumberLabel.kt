/*
 * Turns a phone-number label into display text: custom labels are shown as stored, and system
 * labels are mapped through Android's contacts phone type to a localized string resource.
 */
package de.priviza.app.satellite.app.ui.helper

import android.provider.ContactsContract
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.core.domain.contacts.model.PhoneNumberLabel

val PhoneNumberLabel.value: String
    @Composable get() {
        return when (this) {
            is PhoneNumberLabel.Custom -> value
            is PhoneNumberLabel.System -> stringResource(
                ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(value),
            )
        }
    }
