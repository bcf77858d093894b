/*
 * Wraps three global navigation actions as NavDirections values that carry the same two nullable
 * string arguments, an announcement to edit and a channel id, to a record, text-to-speech or
 * audio-upload screen. The concrete classes are private, so callers can get them only through the
 * companion factory functions, which return the NavDirections interface. Each value exposes a
 * fixed action id from R.id and builds a fresh Bundle on every read of arguments. Equality,
 * hashing and toString are written out by hand over the two arguments.
 */
package de.priviza.app.satellite

import android.os.Bundle
import androidx.navigation.NavDirections

class AnnouncementCreateNavDirections {
    /**
     * Private, so instances come only from actionGlobalAnnouncementRecordFragment in the
     * companion; both arguments default to null.
     */
    private class ActionGlobalAnnouncementRecordFragment constructor(
        private val announcementToEdit: String? = null,
        private val channelId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_announcementRecordFragment

        /**
         * Custom getter, so every read builds a new Bundle, and a caller that changes the returned
         * Bundle does not affect later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // putString keeps a null value as a key mapped to null, so both keys are always
            // present even when an argument was not given.
            result.putString("announcementToEdit", this.announcementToEdit)
            result.putString("channelId", this.channelId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Also rejects null, since null?.javaClass is null; comparing exact classes means a
            // record action never equals a text-to-speech action with the same arguments.
            if (other?.javaClass != javaClass) return false

            other as ActionGlobalAnnouncementRecordFragment

            return if (announcementToEdit != other.announcementToEdit) false else channelId == other.channelId
        }

        override fun hashCode(): Int {
            var result = 0
            // Order-dependent 31-based combination with null counted as 0, consistent with equals:
            // two nulls give 0, while swapping the two values generally changes the hash.
            result = 31 * result + (announcementToEdit?.hashCode() ?: 0)
            result = 31 * result + (channelId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Produces text such as
            // ActionGlobalAnnouncementRecordFragment(announcementToEdit=null, channelId=abc);
            // StringBuilder.append writes a null argument as the text null.
            val builder =
                StringBuilder("ActionGlobalAnnouncementRecordFragment(announcementToEdit=")
                    .append(announcementToEdit).append(", channelId=")
                    .append(channelId)
            builder.append(")")
            return builder.toString()
        }
    }

    /**
     * Same shape as the record action, differing only in its action id and in the class identity
     * that equals checks.
     */
    private class ActionGlobalAnnouncementTextToSpeechFragment constructor(
        private val announcementToEdit: String? = null,
        private val channelId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_announcementTextToSpeechFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("announcementToEdit", this.announcementToEdit)
            result.putString("channelId", this.channelId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionGlobalAnnouncementTextToSpeechFragment

            return if (announcementToEdit != other.announcementToEdit) false else channelId == other.channelId
        }

        override fun hashCode(): Int {
            var result = 0
            result = 31 * result + (announcementToEdit?.hashCode() ?: 0)
            result = 31 * result + (channelId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val builder =
                StringBuilder("ActionGlobalAnnouncementTextToSpeechFragment(announcementToEdit=")
                    .append(announcementToEdit).append(", channelId=")
                    .append(channelId)
            builder.append(")")
            return builder.toString()
        }
    }

    /**
     * Same shape again, bound to the audio-upload action id.
     */
    private class ActionGlobalAnnouncementUploadAudioFileFragment constructor(
        private val announcementToEdit: String? = null,
        private val channelId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_announcementUploadAudioFileFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("announcementToEdit", this.announcementToEdit)
            result.putString("channelId", this.channelId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionGlobalAnnouncementUploadAudioFileFragment

            return if (announcementToEdit != other.announcementToEdit) false else channelId == other.channelId
        }

        override fun hashCode(): Int {
            var result = 0
            result = 31 * result + (announcementToEdit?.hashCode() ?: 0)
            result = 31 * result + (channelId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val builder =
                StringBuilder("ActionGlobalAnnouncementUploadAudioFileFragment(announcementToEdit=")
                    .append(announcementToEdit).append(", channelId=")
                    .append(channelId)
            builder.append(")")
            return builder.toString()
        }
    }

    companion object {
        /**
         * Both arguments are required parameters here, although the constructor defaults them, so
         * a caller omits one by passing null explicitly.
         */
        fun actionGlobalAnnouncementTextToSpeechFragment(
            announcementToEdit: String?,
            channelId: String?
        ): NavDirections =
            ActionGlobalAnnouncementTextToSpeechFragment(announcementToEdit, channelId)

        fun actionGlobalAnnouncementRecordFragment(
            announcementToEdit: String?,
            channelId: String?
        ): NavDirections =
            ActionGlobalAnnouncementRecordFragment(announcementToEdit, channelId)

        fun actionGlobalAnnouncementUploadAudioFileFragment(
            announcementToEdit: String?,
            channelId: String?
        ): NavDirections =
            ActionGlobalAnnouncementUploadAudioFileFragment(announcementToEdit, channelId)
    }
}
