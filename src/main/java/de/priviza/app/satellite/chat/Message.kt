package de.priviza.app.satellite.chat

import chatui.BaseMessage

import java.util.Date

/**
 * The BaseMessage properties only forward the constructor fields.
 */
data class Message(
    val messageText: String,
    val author: ChatUser,
    val date: Date
) : BaseMessage {
    override val text: String
        get() = messageText
    override val user: ChatUser
        get() = author
    override val createdAt: Date
        get() = date
}
