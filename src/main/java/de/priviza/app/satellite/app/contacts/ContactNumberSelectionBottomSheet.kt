/*
 * Shows a bottom sheet, titled with the contact's name, with one handset button per phone number.
 * The public entry point turns the navigation set into an immutable set and passes a selection
 * callback into the private content. A tapped button hands its caller ID number to that callback,
 * which formats it as E.164 (or a fallback) and returns it through the result navigator.
 */
package de.priviza.app.satellite.app.contacts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.result.ResultBackNavigator

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.value
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetButtonGroup
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetIconButton
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetIconButtonWithSubline
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetTitle
import de.priviza.app.satellite.core.ui.icons.Handset
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.util.e164FormattedNumberOrFallback
import de.priviza.app.satellite.util.localFormattedNumberOrFallback

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet

@Composable
fun ContactNumberSelectionBottomSheet(
  navArgs: ContactNumberSelectionArgs,
  resultBackNavigator: ResultBackNavigator<ContactNumberSelectionBottomSheetResult>
) {

  ContactNumberSelectionContent(
    contactName = navArgs.contactName,
    numbers = navArgs.numbers.toImmutableSet()
  ) {
    resultBackNavigator.navigateBack(
      ContactNumberSelectionBottomSheetResult(
        it.e164FormattedNumberOrFallback()
      )
    )
  }
}

@Composable
private fun ContactNumberSelectionContent(
  contactName: String,
  numbers: ImmutableSet<GenericPhoneNumber>,
  onNumberSelected: (phoneNumber: CallerId.PhoneNumber) -> Unit
) {
  BottomSheetContainer {
    BottomSheetTitle(stringResource(id = R.string.contact_number_selection_sheet_title, contactName))

    Spacer(modifier = Modifier.height(8.dp))

    BottomSheetButtonGroup {
      // Splits each entry into its number and an optional label; buttons appear in the set's
      // iteration order.
      numbers.forEach { (number, label) ->
        item {
          val formattedNumber = number.localFormattedNumberOrFallback()
          // A labeled number shows its label as a subline under the formatted number; an unlabeled
          // one gets a plain button.
          if (label != null) {
            BottomSheetIconButtonWithSubline(
              text = formattedNumber,
              subline = label.value,
              imageVector = Cozy.icon.Handset,
              onClick = { onNumberSelected(number) },
            )
          } else {
            BottomSheetIconButton(
              text = formattedNumber,
              imageVector = Cozy.icon.Handset,
              onClick = { onNumberSelected(number) },
            )
          }
        }
      }
    }
  }
}
