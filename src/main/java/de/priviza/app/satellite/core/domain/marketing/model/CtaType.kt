/*
 * Kinds of destination that a call-to-action can point to.
 */
package de.priviza.app.satellite.core.domain.marketing.model

enum class CtaType {
    APP,
    CAROUSEL,
    WEB,
}
