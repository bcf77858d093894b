/*
 * Turns a CallerId into display text. Anonymous callers get the localized anonymous label. Phone
 * numbers prefer their local formatting and fall back to the raw value. Sender IDs are shown as
 * they are.
 */
package de.priviza.app.satellite.app.ui.helper

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.localFormattedNumber

val CallerId.toNumberOrAnonymousAnnotatedString
    @Composable get() =
        buildAnnotatedString {
            // The style is pushed and never popped, so it covers all text appended after it.
            pushStyle(Cozy.typo.titleMedium.toSpanStyle())
            append(this@toNumberOrAnonymousAnnotatedString.toNumberOrAnonymousString)
        }

val CallerId.toNumberOrAnonymousString
    @Composable get() = when (this) {
        CallerId.Anonymous -> stringResource(id = R.string.anonymous)
        is CallerId.PhoneNumber -> localFormattedNumber()?.value ?: value
        is CallerId.SenderId -> value
    }
