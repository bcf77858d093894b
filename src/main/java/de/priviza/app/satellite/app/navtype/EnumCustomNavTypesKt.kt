/*
 * Declares navigation argument types for the EditType, PortingEditType, UserTier and
 * SupportTicketTag enums. Each is built by the library's DestinationsEnumNavType from the enum's
 * Java class.
 */
package de.priviza.app.satellite.app.navtype

import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import de.priviza.app.satellite.app.onboarding.dataCheck.EditType
import de.priviza.app.satellite.app.settings.porting.PortingEditType
import de.priviza.app.satellite.core.domain.onboarding.model.UserTier
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag

val editTypeEnumNavType = DestinationsEnumNavType(EditType::class.java)

val portingEditTypeEnumNavType = DestinationsEnumNavType(PortingEditType::class.java)

val userTierEnumNavType = DestinationsEnumNavType(UserTier::class.java)

val supportTicketTagEnumNavType = DestinationsEnumNavType(SupportTicketTag::class.java)
