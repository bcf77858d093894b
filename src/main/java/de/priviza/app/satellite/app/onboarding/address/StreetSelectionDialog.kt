/*
 * Shows a full-screen street picker built on an always-active SatelliteSearchBar whose query and
 * street list are both owned by the caller. Typing passes text up through
 * onStreetSearchQueryChange, and the caller is expected to send back the matching streets. Tapping
 * a row reports that street through onStreetChange and then closes the dialog with
 * onOpenStreetChangeDialogChange(false), while the back icon closes it without a choice. When the
 * list is empty, a message that repeats the query replaces the rows, and AnimatedContent animates
 * the switch between the two states.
 */
package de.priviza.app.satellite.app.onboarding.address

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.SatelliteSearchBar
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Because streets defaults to an empty list, a caller that omits it always sees the no-results
 * message.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StreetSelectionDialog(
    streetSearchQuery: String,
    onStreetChange: (String) -> Unit,
    onOpenStreetChangeDialogChange: (Boolean) -> Unit,
    onStreetSearchQueryChange: (String) -> Unit,
    streets: ImmutableList<String> = persistentListOf(),
) {
    // The requester is remembered so the same instance stays attached to the search field across
    // recompositions.
    val searchFieldFocusRequester = remember { FocusRequester() }
    // Keying on Unit runs this once when the dialog enters composition, so the keyboard opens on
    // show rather than on every query change.
    LaunchedEffect(Unit) {
        searchFieldFocusRequester.requestFocus()
    }
    // This scroll state is only read in the non-empty branch, but remembering it here keeps the
    // scroll position across recompositions.
    val listState = rememberScrollState()

    SatelliteSearchBar(
        query = streetSearchQuery,
        onQueryChange = onStreetSearchQueryChange,
        onSearch = { },
        active = true,
        onActiveChange = { isActive ->
        },
        modifier = Modifier.systemBarsPadding().statusBarsPadding(),
        placeholder = ComposableSingletonsStreetSelectionDialog.streetPlaceholder,
        leadingIcon = {
            BackIcon {
                // Closing here never calls onStreetChange, so whatever street was chosen before
                // stays unchanged.
                onOpenStreetChangeDialogChange(false)
            }
        },
        trailingIcon = {
            IconButton(
                onClick = { onStreetSearchQueryChange("") },
                content = ComposableSingletonsStreetSelectionDialog.clearIcon,
            )
        },
        focusRequester = searchFieldFocusRequester
    ) {
        // The target is a Boolean, so the animation plays only when the list flips between empty
        // and non-empty. For example, a query matching three streets that is extended until
        // nothing matches triggers it, but a change from three matches to two does not.
        AnimatedContent(targetState = streets.isEmpty()) { empty ->
            if(empty) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    // The current query is passed as the format argument, so the title names what
                    // the user typed.
                    Text(
                        text = stringResource(
                            R.string.new_registration_street_filter_empty_title,
                            streetSearchQuery
                        ),
                        color = Cozy.color.onSurface,
                        textAlign = TextAlign.Center,
                        style = Cozy.typo.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Capping the width at 240dp makes a long description wrap into a narrow
                    // centred block.
                    Text(
                        text = stringResource(R.string.new_registration_street_filter_empty_description),
                        modifier = Modifier.widthIn(max = 240.dp),
                        textAlign = TextAlign.Center,
                        style = Cozy.typo.bodyMedium,
                    )
                }
            } else {
                // Padding comes before the clip, so the 16dp rounding applies to the list block
                // itself and not to the outer margin.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .verticalScroll(listState)
                        .systemBarsPadding()
                        .clip(RoundedCornerShape(16.dp)),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // The name is reported before the dialog is closed, so the caller has the new
                    // street when the close callback arrives.
                    streets.forEachIndexed { _, streetName ->
                        StreetResultRow(
                            streetName = streetName,
                            onClick = {
                                onStreetChange(streetName)
                                onOpenStreetChangeDialogChange(false)
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one tappable street row with a fixed look, and leaves all behaviour to the onClick passed
 * in by the dialog.
 */
@Composable
private fun StreetResultRow(
    streetName: String,
    onClick: () -> Unit,
) {
    // Clip comes before background and clickable, so both the fill and the touch ripple follow the
    // 4dp corners, and every row is at least 56dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Cozy.color.surface1)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only horizontal padding is set, because the row's minimum height and vertical centring
        // already place the text.
        Text(
            text = streetName,
            modifier = Modifier.padding(horizontal = 12.dp),
            style = Cozy.typo.titleMedium,
        )
    }
}
