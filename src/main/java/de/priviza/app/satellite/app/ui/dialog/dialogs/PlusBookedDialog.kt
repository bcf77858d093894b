/*
 * Shows a two-step confirmation after a Plus booking: a spinner page, then a check-mark page, each
 * in the same rounded card with the same title and message texts. PlusBookedDialog owns the page
 * state and drives it by time. 2000 ms after it first composes, it switches to SUCCESS. That
 * change restarts a second effect, which waits another 2000 ms and then calls dismiss.
 * PlusBookedDialogContent only maps the page value to a page composable through a crossfade, and
 * both pages lay out through the shared private card.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.coroutines.delay

@Composable
fun PlusBookedDialog(
    dismiss: () -> Unit,
) {
    var currentPage by remember {
        mutableStateOf(Page.IN_PROGRESS)
    }

    // Keeps the dismiss lambda from the first composition, so a different lambda passed on later
    // recompositions is not the one called.
    var currentDismiss by remember {
        mutableStateOf(dismiss)
    }

    // Switch from the progress page to the success page after a fixed delay
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition and is not restarted by
        // recomposition.
        delay(2000)
        currentPage = Page.SUCCESS
    }

    // Dismiss the dialog a while after the success page is shown
    LaunchedEffect(currentPage) {
        // Keyed on currentPage, so this restarts when the page changes. If the dialog leaves
        // composition during either delay, the coroutine is cancelled and dismiss is not called.
        if (currentPage == Page.SUCCESS) {
            delay(2000)
            currentDismiss()
        }
    }

    PlusBookedDialogContent(
        page = currentPage,
    )
}

@Composable
internal fun PlusBookedDialogContent(
    page: Page,
) {
    // The 2000 ms fade matches the dismiss delay, so the success page finishes fading in about
    // when dismiss fires. The key is the enum name, so each page value is its own crossfade
    // target.
    Crossfade(
        targetState = page,
        animationSpec = tween(2000),
        contentKey = {
            it.name
        },
    ) {
        when (it) {
            Page.IN_PROGRESS -> {
                PlusBookedProgressPage()
            }
            Page.SUCCESS -> {
                PlusBookedSuccessfullyPage()
            }
        }
    }
}

@Composable
private fun PlusBookedDialogPage(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    Column(
        modifier =
            modifier
                .background(
                    Cozy.color.surface1,
                    RoundedCornerShape(28.dp),
                ).padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only this top slot differs between pages; the texts below are shared. Their fixed 200 dp
        // width keeps the wrapping the same on both pages.
        content()

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.settings_book_flatrate_plus_booked_successfully_title),
            modifier = Modifier.width(200.dp),
            style = Cozy.typo.titleLarge,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.settings_book_flatrate_plus_booked_successfully_message),
            modifier = Modifier.width(200.dp),
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.bodyMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
internal fun PlusBookedProgressPage(modifier: Modifier = Modifier) {
    PlusBookedDialogPage(
        modifier = modifier,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
internal fun PlusBookedSuccessfullyPage(modifier: Modifier = Modifier) {
    PlusBookedDialogPage(
        modifier = modifier,
    ) {
        Icon(
            imageVector = Icons.Filled.CheckCircle,
            contentDescription = null,
        )
    }
}
