/*
 * Reads the JVM default locale once, on first access, and keeps that value.
 */
package de.priviza.app.satellite.core.common.locale

import java.util.Locale

internal class LocaleProviderImpl : LocaleProvider {

    override val locale: Locale by lazy { Locale.getDefault() }
}
