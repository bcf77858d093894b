/*
 * Holds three fixed icon lambdas for the inbox detail top navigation: one handset icon and two
 * info-circle icons. All three are 28 dp and tinted with the theme's onSurface colour. Because
 * they are object properties, each lambda is created once and reused instead of being rebuilt by
 * every caller. The two info variants differ only in their content description string.
 */
package de.priviza.app.satellite.app.inbox.details.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.Handset
import de.priviza.app.satellite.core.ui.icons.InfoCircle
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Composable lambdas of the inbox detail top navigation, kept as singletons.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsInboxDetailTopNavigationKt {
    /**
     * Call icon.
     */
    internal val callIcon: @Composable () -> Unit = @Composable {
        // The content description is resolved from resources during composition, so it follows the
        // current locale.
        Icon(
            imageVector = Cozy.icon.Handset,
            contentDescription = stringResource(R.string.icon_description_inbox_details_call),
            modifier = Modifier.size(28.dp),
            tint = Cozy.color.onSurface,
        )
    }

    /**
     * Info icon described as creating a contact.
     */
    internal val createContactInfoIcon: @Composable () -> Unit = @Composable {
        // This uses the same image as infoIcon, and only the accessibility description differs.
        Icon(
            imageVector = Cozy.icon.InfoCircle,
            contentDescription = stringResource(R.string.icon_description_inbox_details_info_create_contact),
            modifier = Modifier.size(28.dp),
            tint = Cozy.color.onSurface,
        )
    }

    /**
     * Info icon.
     */
    internal val infoIcon: @Composable () -> Unit = @Composable {
        // This is the plain info description, without the create-contact wording.
        Icon(
            imageVector = Cozy.icon.InfoCircle,
            contentDescription = stringResource(R.string.icon_description_inbox_details_info),
            modifier = Modifier.size(28.dp),
            tint = Cozy.color.onSurface,
        )
    }
}
