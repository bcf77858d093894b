/*
 * Exposes terms and conditions, keyed by their name, on any implementing type.
 */
package de.priviza.app.satellite.core.domain.organisation.model

interface HasTermsAndConditions {
  val tacs: Map<TacName, TermsAndConditions>
}
