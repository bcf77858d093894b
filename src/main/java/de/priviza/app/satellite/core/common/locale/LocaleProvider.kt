/*
 * Interface exposing one Locale; LocaleProviderImpl backs it with the JVM default.
 */
package de.priviza.app.satellite.core.common.locale

import java.util.Locale

public interface LocaleProvider {

    public val locale: Locale
}
