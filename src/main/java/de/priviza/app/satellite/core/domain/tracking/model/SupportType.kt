/*
 * Maps each support channel kind to the lowercase text held in value.
 */
package de.priviza.app.satellite.core.domain.tracking.model

enum class SupportType(val value: String) {
    Chat("chat"),
    Beta("beta"),
    Business("business"),
    Priviza("priviza"),
    Sms("sms");
}
