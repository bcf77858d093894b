/*
 * Announcement kinds, each carrying a string resource id for its display text.
 */
package de.priviza.app.satellite.repository.voicemail

import androidx.annotation.Keep
import androidx.annotation.StringRes
import de.priviza.app.satellite.R

@Keep
enum class AnnouncementType constructor(@param:StringRes @field:StringRes val translation: Int) {
    RECORD(R.string.voicemail_type_record),
    FILE(R.string.voicemail_type_file),
    TEXTTOSPEECH(R.string.voicemail_type_tts),
    DEFAULT_ANNOUNCEMENT(R.string.announcement_default_text)
}
