/*
 * Wraps a message's text, author and timestamp as a chat-library message for display.
 */
package de.priviza.app.satellite.chat

import com.stfalcon.chatkit.commons.models.IMessage

import java.util.Date

/**
 * The IMessage properties only forward the constructor fields.
 */
data class Message(
    val messageText: String,
    val author: ChatUser,
    val date: Date
) : IMessage {
    override val text: String
        get() = messageText
    /**
     * Narrows the overridden user type to ChatUser.
     */
    override val user: ChatUser
        get() = author
    override val createdAt: Date
        get() = date
}
