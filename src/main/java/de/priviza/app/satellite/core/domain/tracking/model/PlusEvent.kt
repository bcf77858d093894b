/*
 * Pairs each plus-booking tracking event with its text value, and @Keep keeps shrinking from
 * removing or renaming the enum.
 */
package de.priviza.app.satellite.core.domain.tracking.model

import androidx.annotation.Keep

@Keep
enum class PlusEvent(val value: String) {
    Request("bookPlusRequest"),
    Cancelled("bookPlusCancelled"),
    Failed("bookPlusFailed"),
    Open("bookPlusOpen");
}
