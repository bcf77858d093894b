/*
 * Supplies the business-tier price text for the business panel, formatted from a remote config
 * value.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch.panel

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource

import format.formatPricing

internal class BusinessUserPanelViewModel(private val remoteConfigDataSource: RemoteConfigDataSource) : ViewModel() {
    /**
     * As a getter, it reads remote config and formats the value again on every access instead of
     * caching it.
     */
    val businessPricing: String get() = formatPricing(remoteConfigDataSource.onboardingBusinessPricing)
}
