/*
 * Enumerates organisation kinds; @Keep stops code shrinking from removing them.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import androidx.annotation.Keep

@Keep
enum class OrganisationType { ORGANISATION, SMALL_BUSINESS }
