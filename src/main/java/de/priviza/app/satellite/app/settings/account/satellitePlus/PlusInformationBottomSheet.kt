/*
 * Shows a scrollable bottom sheet with a bold heading and four bold-title/description rows about
 * the Plus subscription. The price, or a loading text while it is null, is inserted into two of
 * those descriptions. The public entry point turns the sheet's disposal into a true result for the
 * previous screen through the result navigator, so the caller learns of the dismissal only when
 * the sheet leaves the composition.
 */
package de.priviza.app.satellite.app.settings.account.satellitePlus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.theme.Cozy
import androidx.compose.ui.text.font.FontWeight
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun PlusInformationBottomSheet(
    plusProductPrice: String?,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // The result is always true; nothing in the sheet sends false or reports any other choice.
    PlusInformationBottomSheetContent(plusProductPrice = plusProductPrice, onDismiss = { resultNavigator.setResult(true) })
}

@Composable
private fun PlusInformationBottomSheetContent(
    plusProductPrice: String?,
    onDismiss: () -> Unit,
) {
    // The effect below is keyed on Unit and never restarts on recomposition, so reading through
    // this updated state makes disposal call the latest onDismiss rather than the lambda captured
    // at first composition.
    val latestOnDismiss by rememberUpdatedState(newValue = onDismiss)
    // Report the dismissal whenever the sheet leaves the composition
    DisposableEffect(Unit) {
        onDispose { latestOnDismiss() }
    }
    BottomSheetContainer {
        // The scroll state lets the heading and rows extend beyond the sheet's visible height.
        Column(
            modifier = Modifier
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 8.dp),
                text = stringResource(id = R.string.settings_book_flatrate_plus_subscription_details),
                fontWeight = FontWeight.Bold,
                style = Cozy.typo.headlineSmall,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Clipping to the shared rounded shape cuts the rows' backgrounds at the group's outer
            // corners, while the 2.dp spacing leaves thin strips without the row background
            // between neighbouring rows.
            Column(
                modifier = Modifier.clip(shape = novaRoundedCornerShape),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                val title = stringResource(id = R.string.settings_book_flatrate_plus_subscription_title)
                // A null price is formatted into the description as the loading string, for
                // example null gives the loading text and "4,99 €" gives that exact text.
                val price = if (plusProductPrice == null) stringResource(id = R.string.loading) else plusProductPrice
                PlusInformationRow(
                    title = title,
                    descriptionText = stringResource(id = R.string.settings_book_flatrate_plus_subscription_description, price),
                )
                PlusInformationRow(
                    title = stringResource(id = R.string.settings_book_flatrate_plus_subscription_duration_title),
                    descriptionText = stringResource(id = R.string.settings_book_flatrate_plus_subscription_duration),
                )
                val cancellationTitle = stringResource(id = R.string.settings_book_flatrate_plus_subscription_cancellation_title)
                // The cancellation text is formatted with the same price-or-loading value as the
                // first row, so both update together once a price arrives.
                val cancellation = if (plusProductPrice == null) stringResource(id = R.string.loading) else plusProductPrice
                PlusInformationRow(
                    title = cancellationTitle,
                    descriptionText = stringResource(id = R.string.settings_book_flatrate_plus_subscription_cancellation, cancellation),
                )
                PlusInformationRow(
                    title = stringResource(id = R.string.settings_book_flatrate_plus_subscription_end_of_contract_title),
                    descriptionText = stringResource(id = R.string.settings_book_flatrate_plus_subscription_end_of_contract),
                )
            }
        }
    }
}

@Composable
private fun PlusInformationRow(
    title: String,
    descriptionText: String,
) {
    // The background is applied before the padding, so the 8.dp inset around title and description
    // is also filled with the surface colour.
    Column(
        modifier = Modifier
            .background(Cozy.color.surface1)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            style = Cozy.typo.titleMedium,
        )
        Text(
            text = descriptionText,
            style = Cozy.typo.bodyMedium,
        )
    }
}
