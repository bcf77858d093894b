package de.priviza.app.satellite.app.navtype

import de.priviza.app.satellite.app.onboarding.dataCheck.EditType
import de.priviza.app.satellite.app.settings.porting.PortingEditType
import de.priviza.app.satellite.core.domain.onboarding.model.UserTier
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import enumtypes.EnumNavType

/**
 * Each value wraps one enum class so that enum can be carried as a navigation argument, with one
 * instance per type.
 */
val editTypeEnumNavType = EnumNavType(EditType::class.java)

val portingEditTypeEnumNavType = EnumNavType(PortingEditType::class.java)

val userTierEnumNavType = EnumNavType(UserTier::class.java)

val supportTicketTagEnumNavType = EnumNavType(SupportTicketTag::class.java)
