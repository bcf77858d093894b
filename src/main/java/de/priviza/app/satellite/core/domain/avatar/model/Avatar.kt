/*
 * Closed set of avatar kinds: default, initials, image or emoji; image avatars also accept a
 * string, which Uri.parse turns into a Uri.
 */
package de.priviza.app.satellite.core.domain.avatar.model

import android.net.Uri

sealed interface Avatar {
    data object Default : Avatar
    data class InitialsAvatar(val initials: String) : Avatar
    data class ImageAvatar(val imageUri: Uri) : Avatar {
        constructor(imageUri: String) : this(Uri.parse(imageUri))
    }
    data class EmojiAvatar(val emoji: String) : Avatar
}
