/*
 * Identifies a channel member as either a registered user or a web user, with both variants
 * exposing a common string id. Each variant compares and hashes only by the id object it wraps, so
 * a user member and a web user member are never equal, even when their id strings match.
 */
package de.priviza.app.satellite.core.domain.channel.model

import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.domain.user.model.WebUserId
import kotlinx.serialization.Serializable

@Serializable
sealed interface MemberId {
    val id: String

    @Serializable
    class UserMemberId(private val userId: UserId) : MemberId {
        /**
         * The string id is copied from the wrapped user id when the object is constructed.
         */
        override val id: String = userId.id
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserMemberId) return false

            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int = userId.hashCode()
        override fun toString(): String = "UserMemberId(userId=$userId)"
    }

    @Serializable
    class WebUserMemberId(private val webUserId: WebUserId) : MemberId {
        /**
         * The string id is copied from the wrapped web user id when the object is constructed.
         */
        override val id: String = webUserId.id
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WebUserMemberId) return false

            if (webUserId != other.webUserId) return false

            return true
        }

        override fun hashCode(): Int = webUserId.hashCode()
        override fun toString(): String = "WebUserMemberId(webUserId=$webUserId)"
    }
}
