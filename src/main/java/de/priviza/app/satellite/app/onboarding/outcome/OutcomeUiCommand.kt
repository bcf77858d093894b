/*
 * Commands for the outcome screen, each carrying a Direction and whether a timer triggered it;
 * AnimateScroll and Scroll differ only by type.
 */
package de.priviza.app.satellite.app.onboarding.outcome

sealed interface OutcomeUiCommand {

    val direction: Direction
    val triggeredByTimer: Boolean

    data class AnimateScroll(
        override val direction: Direction,
        override val triggeredByTimer: Boolean,
    ) : OutcomeUiCommand

    data class Scroll(
        override val direction: Direction,
        override val triggeredByTimer: Boolean,
    ) : OutcomeUiCommand

}
