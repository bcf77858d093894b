package de.priviza.app.satellite.chat

import chatui.BaseUser

/**
 * The id is the username, so two users with the same name count as the same user.
 */
data class ChatUser(
    val username: String,
    val avatarUrl: String = ""
) : BaseUser {
    override val avatar: String
        get() = avatarUrl
    override val id: String
        get() = username
}
