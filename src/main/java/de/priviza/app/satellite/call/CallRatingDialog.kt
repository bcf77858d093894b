/*
 * Shows a two-page dialog that asks how the voice quality of a call was and, on the second page,
 * what the problem was. CallRatingDialog gets its view model from Koin and collects two of its
 * flows: the current page and a progress value. It passes user events to view model methods and
 * closes only when the model emits a CloseDialog action. CallRatingDialogContent holds no state of
 * its own. It draws a header with back and close buttons and a heading chosen by page. Below that
 * it shows either RatingPage, with two rating buttons and a progress bar, or ReasonPage, with one
 * button per CallRatingReason.
 */
package de.priviza.app.satellite.call

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.icons.HappyBold
import de.priviza.app.satellite.core.ui.icons.SadBold
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.services.CallRatingReason
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

@Composable
fun CallRatingDialog(
    onDialogDismiss: () -> Unit
) {
    // All clicks go through this Koin-provided model, so the page and progress live in the model
    // rather than in composition state.
    val model: CallRatingDialogViewModel = koinViewModel()
    val page by model.page.collectAsStateWithLifecycle()
    // This value is passed to the content as its rating parameter and drives only the progress bar
    // on page one.
    val autoCloseProgress by model.autoCloseProgress.collectAsStateWithLifecycle()

    // The effect is keyed on onDialogDismiss so that it restarts when the caller passes a new
    // lambda; without the key, a CloseDialog emission would call the old callback. collectLatest
    // cancels handling of an earlier action once a newer one arrives.
    LaunchedEffect(onDialogDismiss) {
        model.uiActions.collectLatest { uiActions ->
            when (uiActions) {
                // Each CloseDialog emission hands control back to the caller, which is expected to
                // remove this dialog from composition.
                CallRatingDialogUiActions.CloseDialog -> onDialogDismiss()
            }
        }
    }

    // A back press or a tap outside the dialog calls onDialogDismiss directly and skips the model.
    // Only the close button goes through model::onDialogDismissed, which in turn closes the dialog
    // through uiActions.
    Dialog(onDismissRequest = onDialogDismiss) {
        CallRatingDialogContent(
            onDialogDismissed = model::onDialogDismissed,
            page = page,
            rating = autoCloseProgress,
            onReasonChosen = model::onReasonChosen,
            onNegativeButtonClicked = model::onNegativeButtonClicked,
            onPositiveButtonClicked = model::onPositiveButtonClicked,
            onPageTwoBackButtonClicked = model::onPageTwoBackButtonClicked
        )
    }
}

// region button sections
@Composable
private fun BackButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The 60dp touch area matches the 60dp Spacer used on page one, so the header has the same
    // height on both pages.
    IconButton(onClick = onClick, modifier = modifier.size(60.dp)) {
        Icon(
            imageVector = Cozy.icon.ArrowLeft,
            contentDescription = stringResource(R.string.callrating_back),
            modifier = Modifier.size(24.dp),
            tint = Cozy.color.onSurface,
        )
    }
}

@Composable
private fun CloseButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    IconButton(onClick = onClick, modifier = modifier.size(60.dp)) {
        Icon(
            imageVector = Cozy.icon.Close,
            contentDescription = stringResource(R.string.common_close),
            modifier = Modifier.size(24.dp),
            tint = Cozy.color.onSurface,
        )
    }
}
// endregion

@Composable
private fun CallRatingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit
) {
    // Using the surface colour as the container lets the buttons stand out against the dialog's
    // surface1 background.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Cozy.color.surface),
        content = content,
    )
}

// region pages
@Composable
private fun RatingPage(
    modifier: Modifier = Modifier,
    onNegativeButtonClicked: () -> Unit = {},
    onPositiveButtonClicked: () -> Unit = {},
    rating: Float = 0f
) {
    Column(modifier = modifier) {
        // Padding comes before clip, so the rounded clip applies to the inner area around both
        // buttons. Together with the 2dp gap, this makes the pair look like one segmented control.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .clip(RoundedCornerShape(20.dp))) {
            // With weight(1f) on both buttons, the row's width is split equally between them.
            CallRatingButton(
                modifier = Modifier
                    .weight(1f)
                    .size(72.dp),
                onClick = onNegativeButtonClicked
            ) {
                Icon(
                    imageVector = Cozy.icon.SadBold,
                    contentDescription = stringResource(R.string.callrating_thumbs_down),
                    modifier = Modifier.size(32.dp),
                    tint = Cozy.color.onSurface,
                )
            }
            Spacer(modifier = Modifier.size(2.dp))
            CallRatingButton(
                modifier = Modifier
                    .weight(1f)
                    .size(72.dp),
                onClick = onPositiveButtonClicked
            ) {
                Icon(
                    imageVector = Cozy.icon.HappyBold,
                    contentDescription = stringResource(R.string.callrating_thumbs_up),
                    modifier = Modifier.size(32.dp),
                    tint = Cozy.color.onSurface,
                )
            }
        }
        // The bar reads rating through a lambda as a fraction; for example, 0.25 fills a quarter
        // of the width and 1 fills all of it.
        LinearProgressIndicator(
            progress = { rating },
            modifier = Modifier.fillMaxWidth(),
            color = Cozy.color.primaryNew,
            trackColor = Cozy.color.surface2
        )
    }
}

@Composable
private fun ReasonPage(onReasonChosen: (CallRatingReason) -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .clip(RoundedCornerShape(20.dp))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // One button is made per enum entry, in declaration order, so adding a CallRatingReason
        // adds a button here with no layout change. The verticalScroll keeps every entry reachable
        // when the list is taller than the dialog.
        CallRatingReason.entries.forEach { reason ->
            CallRatingButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 52.dp),
                onClick = { onReasonChosen(reason) }
            ) {
                // Each reason supplies its own string resource, so the shown label follows the
                // device locale.
                Text(
                    text = stringResource(id = reason.resourceId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    color = Cozy.color.onSurface,
                    textAlign = TextAlign.Left,
                )
            }
        }
    }
}
// endregion

@Preview
@PreviewScreenSizes
@Composable
@VisibleForTesting
internal fun CallRatingDialogContent(
    onNegativeButtonClicked: () -> Unit = {},
    onPositiveButtonClicked: () -> Unit = {},
    onDialogDismissed: () -> Unit = {},
    onReasonChosen: (CallRatingReason) -> Unit = {},
    onPageTwoBackButtonClicked: () -> Unit = {},
    page: CallRatingPage = CallRatingPage.ONE,
    rating: Float = 0f
) {
    // The theme is applied here rather than in CallRatingDialog, so the Preview annotations render
    // this function with the same colours and typography as the running app.
    CozyComponentsTheme {
        Surface(
            shape = RoundedCornerShape(24.dp),
            color = Cozy.color.surface1
        ) {
            // The Box draws the header row over the top of the Column instead of above it. The
            // heading's 48dp top padding and 32dp side padding keep its text clear of the 60dp
            // header buttons.
            Box {
                // header
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Page one has nowhere to go back to, so a Spacer of the same width takes the
                    // back button's place. This keeps the header layout the same on both pages.
                    if (page == CallRatingPage.ONE) {
                        Spacer(modifier = Modifier.size(60.dp))
                    } else {
                        BackButton(onClick = onPageTwoBackButtonClicked)
                    }
                    CloseButton(onClick = onDialogDismissed)
                }

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // heading
                    Text(
                        text = if (page == CallRatingPage.ONE) {
                            stringResource(R.string.callrating_how_was_the_voice_quality)
                        } else {
                            stringResource(R.string.callrating_what_was_the_problem)
                        },
                        modifier = Modifier.padding(top = 48.dp, start = 32.dp, end = 32.dp),
                        style = Cozy.typo.headlineMedium,
                        color = Cozy.color.onSurface,
                        textAlign = TextAlign.Center
                    )

                    // callrating button panel
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Only the button panel changes with page. The heading above picks its
                        // text from the same page value, so the two always match.
                        when (page) {
                            CallRatingPage.ONE -> RatingPage(
                                onNegativeButtonClicked = onNegativeButtonClicked,
                                onPositiveButtonClicked = onPositiveButtonClicked,
                                rating = rating
                            )

                            CallRatingPage.TWO -> ReasonPage(onReasonChosen = onReasonChosen)
                        }
                    }
                }
            }
        }
    }
}
