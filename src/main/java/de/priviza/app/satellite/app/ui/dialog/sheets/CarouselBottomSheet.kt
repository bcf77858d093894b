/*
 * Shows a carousel in a bottom sheet and carries out the one-off commands its view model emits.
 * The view model is built by Koin from `id` and `extra` and exposes two flows. Carousel data is
 * rendered once it is non-null, and the view's clicks and page changes go back to view-model
 * methods. The view model answers through `uiCommands`, which this sheet turns into popping the
 * sheet, in-app navigation, opening a Custom Tab or showing a toast. When the sheet leaves
 * composition, the view model is told it was dismissed.
 */
package de.priviza.app.satellite.app.ui.dialog.sheets

import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.navigation.sanitizeAppDeeplinkForNavigation
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.ui.components.carousel.CarouselBottomSheetView
import de.priviza.app.satellite.core.ui.components.sheet.BottomSheetContainer
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun CarouselBottomSheet(
    navigator: DestinationsNavigator,
    id: String,
    extra: String? = null,
) {
    // `parametersOf(id, extra)` hands both values to the view model's Koin definition, and
    // `koinViewModel` reuses the same instance across recompositions.
    val viewModel: CarouselBottomSheetViewModel = koinViewModel { parametersOf(id, extra) }
    val logger: Logger = koinInject<Logger>()
    val context = LocalContext.current

    // Any exception while parsing or launching the Custom Tab is logged rather than thrown, so the
    // command collector keeps running.
    fun openInBrowser(uri: String) {
        try {
            val parsedUri = Uri.parse(uri)
            CustomTabsIntent.Builder().build().launchUrl(context, parsedUri)
        } catch (e: Exception) {
            logger.e(e, "Error while opening the link in carousel")
        }
    }

    // A null result means the sanitizer rejected the link. A link that no destination accepts
    // makes `navigate` throw, and that is caught and logged.
    fun openInApp(uri: String) {
        val validUri = Uri.parse(uri).sanitizeAppDeeplinkForNavigation()
        if (validUri == null) {
            logger.e("Error while opening null link in carousel")
        } else {
            try {
                navigator.navigate(validUri)
            } catch (e: IllegalArgumentException) {
                logger.e(e, "Error while opening unknown link in carousel: $validUri")
            }
        }
    }
    // Runs `onDispose` once the sheet leaves composition, whether it was closed by a command or by
    // the user.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.carouselDismiss()
        }
    }
    // The `Unit` key starts a single collector that lives as long as the sheet and is cancelled
    // with it.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collect { uiCommand ->
            when (uiCommand) {
                CarouselBottomSheetUiCommand.CloseBottomSheet -> {
                    navigator.popBackStack()
                }

                is CarouselBottomSheetUiCommand.OpenCtaUrlApp -> {
                    openInApp(uiCommand.appUri)
                }

                is CarouselBottomSheetUiCommand.OpenCtaUrlWeb -> {
                    // Popping before launching means the sheet is gone when the user returns from
                    // the browser. App links do not pop first.
                    navigator.popBackStack()
                    openInBrowser(uiCommand.uri)
                }

                CarouselBottomSheetUiCommand.ShowCarouselNotFoundMessage -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.carousel_not_found),
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }
        }
    }
    // Starting from null means the container stays empty until the first carousel arrives.
    val bottomSheetData by viewModel.carouselData.collectAsStateWithLifecycle(initialValue = null)

    BottomSheetContainer(backgroundColor = Cozy.color.surface1) {
        bottomSheetData?.let { data ->
            CarouselBottomSheetView(
                carousel = data,
                onCtaClick = viewModel::carouselActionClick,
                onPageChange = viewModel::carouselPageChange,
                onLinkClick = viewModel::openWebUrl,
            )
        }
    }
}
