/*
 * Shows the advanced settings page, where the user picks a contacts sorting order and, when the
 * view model's state allows, a ringtone. AdvancedSettingsScreen collects the view model's UI
 * state, holds the sorting dropdown's open flag, and hands values and callbacks to a stateless
 * content composable. Each choice goes back as a view-model call, and the updated state then comes
 * down again as new parameters. The ringtone dropdown keeps its own open flag instead.
 */
package de.priviza.app.satellite.app.settings.design

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.androidx.compose.koinViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun AdvancedSettingsScreen(navigator: DestinationsNavigator) {
    // Koin resolves the view model from the current ViewModelStoreOwner, so the same instance
    // survives recompositions and configuration changes.
    val viewModel = koinViewModel<AdvancedSettingsScreenViewModel>()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The open flag lives only in composition, so remember keeps it across recompositions but it
    // resets to closed whenever this screen leaves and re-enters composition.
    var dropDownMenuExpanded by remember { mutableStateOf(false) }
    val backHandler = backHandler(navigator)

    // A sorting choice is both sent to the view model and closes the menu here, while a ringtone
    // choice is passed straight through because RingtoneDropdownMenu closes itself.
    AdvancedSettingsScreenContent(
        order = state.contactsSortingOrder,
        onBack = backHandler,
        onToggleDropdown = { dropDownMenuExpanded = !dropDownMenuExpanded },
        dropdownExpanded = dropDownMenuExpanded,
        onSortingOrderSelected = {
            viewModel.setContactSortingOrder(it)
            dropDownMenuExpanded = false
        },
        showRingtoneSetting = state.showRingtoneSetting,
        ringtone = state.selectedRingtone,
        onRingtoneSelected = { viewModel.setRingtone(ringtone = it) },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AdvancedSettingsScreenContent(
    order: ContactsSortingOrder,
    dropdownExpanded: Boolean,
    showRingtoneSetting: Boolean,
    onRingtoneSelected: (AppRingtone) -> Unit,
    ringtone: AppRingtone,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onToggleDropdown: () -> Unit = {},
    onSortingOrderSelected: (ContactsSortingOrder) -> Unit = {},
) {
    // With exitUntilCollapsed the medium app bar shrinks as content scrolls up and expands again
    // only once the list is back at the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // nestedScroll sits on the outer Column so scroll deltas from the inner verticalScroll reach
    // the app bar's scroll behavior.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(id = R.string.advanced_settings),
            navigationIcon = { BackIcon { onBack.invoke() } },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )
        // Clipping comes before verticalScroll so scrolled rows are cut at the rounded corners,
        // and padding comes after it so the 12.dp inset scrolls along with the rows.
        Column(
            modifier = Modifier
                .clip(novaRoundedCornerShape)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            SatelliteDropDownMenu(
                headline = stringResource(id = R.string.settings_contacts_sort_order_row_description),
                dropdownMenuExpanded = dropdownExpanded,
                currentValue = order.toStringResource(),
                toggleDropdownMenu = onToggleDropdown,
                setValue = onSortingOrderSelected,
                contentName = { it.toStringResource() },
            )
            // When the flag is false the ringtone row is not composed at all, so its local open
            // flag is discarded and starts closed when the row returns.
            if (showRingtoneSetting) {
                RingtoneDropdownMenu(
                    ringtone = ringtone,
                    function = onRingtoneSelected,
                )
            }
        }
    }
}

/**
 * Keeps its expanded flag locally; picking a value reports it through function first and then
 * closes the menu.
 */
@Composable
private fun RingtoneDropdownMenu(ringtone: AppRingtone, function: (AppRingtone) -> Unit) {
    var dropdownMenuExpanded by remember { mutableStateOf(false) }

    SatelliteDropDownMenu<AppRingtone>(
        headline = stringResource(id = R.string.advanced_settings_ringtone_row_description),
        dropdownMenuExpanded = dropdownMenuExpanded,
        currentValue = ringtone.toStringResource(),
        toggleDropdownMenu = { dropdownMenuExpanded = !dropdownMenuExpanded },
        setValue = {
            function(it)
            dropdownMenuExpanded = false
        },
        contentName = { it.toStringResource() },
    )
}

/**
 * stringResource reads the current configuration, so this mapping must be composable; the when has
 * no else branch, so a new sorting order will not compile until it gets a label here.
 */
@Composable
fun ContactsSortingOrder.toStringResource() = when (this) {
    ContactsSortingOrder.FIRSTNAME -> stringResource(id = R.string.settings_contacts_sort_order_firstname)
    ContactsSortingOrder.LASTNAME -> stringResource(id = R.string.settings_contacts_sort_order_lastname)
}
