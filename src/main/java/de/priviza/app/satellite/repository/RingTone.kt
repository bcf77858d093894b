/*
 * Enumerates the ringtone choices and maps each one to a localized label, a bundled preview asset,
 * a raw-folder file path and an android.resource Uri for notifications. Stored names are turned
 * back into constants by mapStringTo, and domain AppRingtone values are converted by toRingtone.
 * SYSTEM_DEFAULT has no bundled file, so its path lookups return null and its notification Uri
 * comes from RingtoneManager.
 */
package de.priviza.app.satellite.repository

import android.content.ContentResolver
import android.content.res.Resources
import android.media.RingtoneManager
import android.net.Uri
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.ringtone.contract.AppRingtone
import java.util.Locale

/**
 * Constant names double as the stored string form, since mapStringTo matches on name after
 * upper-casing.
 */
enum class RingTone {
    /**
     * User selected option to use their prefferred ringing sound configuration of their device.
     */
    SYSTEM_DEFAULT,

    // The files in this enum need to match raw ringing tone folder's files name
    CELESTE,
    CHORDS,
    DREIKLANG,
    PERCUSSION,
    SYNTH,
    NEWS;

    /**
     * Delegates to the companion overload, so the labels are defined in one place.
     */
    fun getLanguageKey(resources: Resources): String = getLanguageKey(resources, this)

    companion object {
        // Parses the stored name through mapStringTo first, so an unrecognized name such as "bell"
        // resolves to SYSTEM_DEFAULT and returns the system-default label.
        fun getLanguageKey(resources: Resources, ringingSound: String): String {
            return try {
                getLanguageKey(resources, mapStringTo(ringingSound))
            } catch (error: IllegalArgumentException) {
                resources.getString(R.string.ringing_invalid)
            }
        }

        fun getPreviewSoundFilePath(ringTone: RingTone): String? = when (ringTone) {
            SYSTEM_DEFAULT -> null
            CELESTE -> "file:///android_asset/ringing_celeste_preview.mp3"
            CHORDS -> "file:///android_asset/ringing_chords_preview.mp3"
            DREIKLANG -> "file:///android_asset/ringing_dreiklang_preview.mp3"
            PERCUSSION -> "file:///android_asset/ringing_percussion_preview.mp3"
            SYNTH -> "file:///android_asset/ringing_synth_preview.mp3"
            NEWS -> "file:///android_asset/ringing_news_preview.mp3"
        }

        /**
         * Must be of the format: "raw/" + file_name_without_extension + file_extension
         * @return the file name in the raw folder.
         */
        fun getSoundFile(sound: RingTone): String? = when (sound) {
            // Callers must handle null here, because the device's default tone has no file in the
            // raw folder.
            SYSTEM_DEFAULT -> null
            CELESTE -> "raw/ringing_celeste.mp3"
            CHORDS -> "raw/ringing_chords.mp3"
            DREIKLANG -> "raw/ringing_dreiklang.mp3"
            PERCUSSION -> "raw/ringing_percussion.mp3"
            SYNTH -> "raw/ringing_synth.mp3"
            NEWS -> "raw/ringing_news.mp3"
        }

        fun getSoundFileUriForNotification(ringTone: RingTone, resources: Resources): Uri {
            // The SYSTEM_DEFAULT branch returns from the function directly and skips the let
            // builder, because RingtoneManager's default Uri is not a resource id.
            return when (ringTone) {
                // return the default source that the RingtoneManager provides
                SYSTEM_DEFAULT -> return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                CELESTE -> R.raw.ringing_celeste
                CHORDS -> R.raw.ringing_chords
                DREIKLANG -> R.raw.ringing_dreiklang
                PERCUSSION -> R.raw.ringing_percussion
                SYNTH -> R.raw.ringing_synth
                NEWS -> R.raw.ringing_news
            }.let {
                Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(resources.getResourcePackageName(it))
                    .appendPath(resources.getResourceTypeName(it))
                    .appendPath(resources.getResourceEntryName(it))
                    .build()
            }
        }

        // Matching is case-insensitive, so "celeste" and "Celeste" both give CELESTE. Locale.ROOT
        // keeps upper-casing independent of the device language. Any unmatched name falls back to
        // SYSTEM_DEFAULT instead of throwing.
        fun mapStringTo(name: String) = when (name.uppercase(Locale.ROOT)) {
            NEWS.name -> NEWS
            PERCUSSION.name -> PERCUSSION
            SYSTEM_DEFAULT.name -> SYSTEM_DEFAULT
            SYNTH.name -> SYNTH
            CELESTE.name -> CELESTE
            DREIKLANG.name -> DREIKLANG
            CHORDS.name -> CHORDS
            else -> SYSTEM_DEFAULT
        }

        // This is a one-to-one mapping with no else branch, so a new AppRingtone constant will not
        // compile until it is mapped here.
        fun AppRingtone.toRingtone(): RingTone =
            when (this) {
                AppRingtone.SYSTEM_DEFAULT -> SYSTEM_DEFAULT
                AppRingtone.CELESTE -> CELESTE
                AppRingtone.CHORDS -> CHORDS
                AppRingtone.DREIKLANG -> DREIKLANG
                AppRingtone.PERCUSSION -> PERCUSSION
                AppRingtone.SYNTH -> SYNTH
                AppRingtone.NEWS -> NEWS
            }

        // DREIKLANG is labelled with the ringing_three_note_chord string, and NEWS uses the plain
        // news string rather than a ringing_ key.
        fun getLanguageKey(resources: Resources, ringTone: RingTone): String = when (ringTone) {
            SYSTEM_DEFAULT -> resources.getString(R.string.ringing_system_default)
            CELESTE -> resources.getString(R.string.ringing_celeste)
            CHORDS -> resources.getString(R.string.ringing_chords)
            DREIKLANG -> resources.getString(R.string.ringing_three_note_chord)
            PERCUSSION -> resources.getString(R.string.ringing_percussion)
            SYNTH -> resources.getString(R.string.ringing_synth)
            NEWS -> resources.getString(R.string.news)
        }
    }
}
