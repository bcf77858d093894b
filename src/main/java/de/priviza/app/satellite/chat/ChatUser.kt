/*
 * Exposes a username and optional avatar URL as a chat-library user, keyed by username.
 */
package de.priviza.app.satellite.chat

import com.stfalcon.chatkit.commons.models.IUser

data class ChatUser(
    val username: String,
    val avatarUrl: String = ""
) : IUser {
    override val avatar: String
        get() = avatarUrl
    override val id: String
        get() = username
}
