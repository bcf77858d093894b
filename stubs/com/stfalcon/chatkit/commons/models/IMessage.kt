// Stand-in for ChatKit's IMessage (com.stfalcon.chatkit, not served): a chat message as the list
// shows it.
package com.stfalcon.chatkit.commons.models

import java.util.Date

interface IMessage {
    val text: String
    val user: IUser
    val createdAt: Date
}
