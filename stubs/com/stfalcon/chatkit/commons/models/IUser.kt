// Stand-in for ChatKit's IUser (com.stfalcon.chatkit, not served): the author of a message; the id
// tells outgoing from incoming messages, the avatar goes to the ImageLoader.
package com.stfalcon.chatkit.commons.models

interface IUser {
    val id: String
    val avatar: String
}
