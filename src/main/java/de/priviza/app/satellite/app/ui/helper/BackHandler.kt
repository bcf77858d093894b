package de.priviza.app.satellite.app.ui.helper

import androidx.compose.runtime.Composable
import xj.h_2

/**
 * Repeated back taps within the debounce window call navigator.a() once.
 */
@Composable
fun backHandler(
    navigator: h_2,
) = debouncedClick { navigator.a() }
