/*
 * Holds survey kinds, of which there is one, Onboarding, mapped to a lowercase text value.
 */
package de.priviza.app.satellite.core.domain.tracking.model

enum class SurveyType(val value: String) {
  Onboarding("onboarding");
}
