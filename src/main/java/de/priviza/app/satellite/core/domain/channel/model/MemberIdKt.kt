/*
 * Wraps a user id or web user id in the matching member id variant, returning the concrete subtype
 * rather than the interface.
 */
package de.priviza.app.satellite.core.domain.channel.model

import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.domain.user.model.WebUserId

fun WebUserId.toMemberId(): MemberId.WebUserMemberId {
    return MemberId.WebUserMemberId(this)
}

fun UserId.toMemberId(): MemberId.UserMemberId {
    return MemberId.UserMemberId(this)
}
