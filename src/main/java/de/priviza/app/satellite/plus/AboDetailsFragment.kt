/*
 * Hosts the booking page of the Plus pop-up in a ComposeView. The view model's UI state feeds
 * PlusBookingScreenContent. Its one-off commands are collected in a LaunchedEffect and turned into
 * long toasts or into finishing the activity. A booking click hands the current activity to the
 * view model. A back click goes to the hosting PageCoordinator instead of closing anything.
 */
package de.priviza.app.satellite.plus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusBookingScreenContent
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusBookingScreenUiCommands
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusBookingScreenViewModel
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.ui.PageCoordinator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Second page of the Plus pop-up: the subscription details and the booking through Play Billing.
 * Once the account is Plus, the pop-up closes.
 */
class AboDetailsFragment : Fragment() {
    /**
     * The value true is handed to the view model's Koin definition through parametersOf.
     */
    private val viewModel: PlusBookingScreenViewModel by viewModel { parametersOf(true) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            CozyComponentsTheme {
                // collectAsStateWithLifecycle collects only while the lifecycle is at least
                // STARTED, so state updates pause while the page is in the background.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                // Keyed on Unit, the collection starts once when this content enters composition
                // and is cancelled when it leaves, so recompositions do not start a second
                // collector.
                LaunchedEffect(Unit) {
                    viewModel.uiCommands.collect { command ->
                        when (command) {
                            // Finishing the activity closes the whole pop-up, not just this page.
                            PlusBookingScreenUiCommands.NavigateBackToPreviousScreen -> activity?.finish()
                            PlusBookingScreenUiCommands.ShowPlusAlreadyBookedDialog ->
                                showMessage(R.string.settings_book_flatrate_plus_already_subscribed_message)
                            PlusBookingScreenUiCommands.ShowPlusBookingFailedDialog ->
                                showMessage(R.string.settings_book_flatrate_plus_booking_failed_message)
                            PlusBookingScreenUiCommands.ShowPlusBookingServiceUnavailableDialog ->
                                showMessage(R.string.settings_book_flatrate_plus_booking_service_unavailable_message)
                            // This page has no information sheet.
                            PlusBookingScreenUiCommands.ShowPlusInformationBottomSheet -> Unit
                        }
                    }
                }

                // The price and the enabled state of the book button both come from the collected
                // uiState, so the page redraws when either changes.
                PlusBookingScreenContent(
                    flatratePlusPricing = uiState.flatratePlusPricing,
                    bookPlusButtonEnabled = uiState.isBookPlusButtonEnabled,
                    modifier = Modifier.background(Cozy.color.surface),
                    onBookClick = { viewModel.bookFlatrate(requireActivity()) },
                    onBackClick = { (activity as? PageCoordinator)?.prev() },
                )
            }
        }
    }

    /**
     * requireContext throws if a command arrives after the fragment was detached from its context.
     */
    private fun showMessage(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_LONG).show()
    }
}
