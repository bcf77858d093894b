/*
 * Why a carousel was dismissed, passed to carousel dismiss tracking.
 */
package de.priviza.app.satellite.core.domain.tracking.model

public enum class CarouselCloseReason {
    CtaButton,
    ModalTouch,
}
