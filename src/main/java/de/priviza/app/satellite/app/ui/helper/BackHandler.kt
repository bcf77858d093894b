package de.priviza.app.satellite.app.ui.helper

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Repeated back taps within the debounce window call navigator.navigateUp() once.
 */
@Composable
fun backHandler(
    navigator: DestinationsNavigator,
) = debouncedClick { navigator.navigateUp() }
