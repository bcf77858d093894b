/*
 * Shows the first step of the number-porting flow: a title, a description, a shaded card of three
 * bullet points and a Next button. The destination composable passes navigateUp as the back action
 * and navigation to the personal-data screen as the Next action. The private content composable
 * lays these out inside the shared porting scaffold.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.PortingPersonalDataScreenDestination
import de.priviza.app.satellite.app.settings.porting.components.PortingScreenScaffold
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.icons.ChevronRight
import de.priviza.app.satellite.core.ui.theme.Cozy

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Navigation happens only through the two callbacks handed to PortingHowToContent.
 */
@Destination
@Composable
fun PortingHowToScreen(
    navigator: DestinationsNavigator,
) {
    PortingHowToContent(
        onBack = navigator::navigateUp,
        onNext = { navigator.navigate(PortingPersonalDataScreenDestination) },
    )
}

@Composable
private fun PortingHowToContent(
    onBack: () -> Unit,
    onNext: () -> Unit,
) {
    // This is the first step, so progress is a fixed 0.1f.
    PortingScreenScaffold(
        title = stringResource(R.string.porting_how_to_title),
        showProgress = true,
        progress = 0.1f,
        onBackClick = onBack,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
        ) {
            Text(
                text = stringResource(R.string.porting_how_to_description),
                style = Cozy.typo.bodyMedium,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // It receives string resource ids rather than strings, and BulletPointList resolves
            // each id.
            BulletPointList(
                items = listOf(
                    R.string.porting_how_to_description_1,
                    R.string.porting_how_to_description_2,
                    R.string.porting_how_to_description_3,
                ).toImmutableList(),
            )
            // This spacer takes the leftover column height, which pushes the button and its 32dp
            // bottom gap down.
            Spacer(modifier = Modifier.weight(1f))
            PrimaryButtonNova(
                text = stringResource(R.string.next),
                onClick = onNext,
                state = ButtonState.NORMAL,
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * It draws each resource id as a chevron row on a rounded card. With the default empty list, it
 * still draws a card with 16dp top and bottom padding and no rows.
 */
@Composable
private fun BulletPointList(items: ImmutableList<Int> = persistentListOf()) {
    Column(
        modifier = Modifier
            .background(color = Cozy.color.surface1, shape = RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The 16dp spacedBy arrangement leaves two gaps between the three rows.
        items.forEach { message ->
            Row(verticalAlignment = Alignment.Top) {
                // The null contentDescription keeps the icon out of accessibility announcements,
                // and the Top alignment keeps it beside the first line of wrapped text.
                Icon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    imageVector = Cozy.icon.ChevronRight,
                    contentDescription = null,
                    tint = Cozy.color.primaryNew,
                )
                // The text gets the row width minus 24dp, which is the 16dp icon plus its 8dp end
                // padding.
                Text(
                    text = stringResource(message),
                    style = Cozy.typo.bodyMedium,
                )
            }
        }
    }
}
