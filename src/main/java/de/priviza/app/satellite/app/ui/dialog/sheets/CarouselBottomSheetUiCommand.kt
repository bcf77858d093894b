/*
 * Lists the commands a carousel bottom sheet's UI can receive; because the interface is sealed, an
 * exhaustive when over it must cover all four.
 */
package de.priviza.app.satellite.app.ui.dialog.sheets

sealed interface CarouselBottomSheetUiCommand {
    data object ShowCarouselNotFoundMessage : CarouselBottomSheetUiCommand
    data object CloseBottomSheet : CarouselBottomSheetUiCommand
    data class OpenCtaUrlApp(val appUri: String) : CarouselBottomSheetUiCommand
    data class OpenCtaUrlWeb(val uri: String) : CarouselBottomSheetUiCommand
}
