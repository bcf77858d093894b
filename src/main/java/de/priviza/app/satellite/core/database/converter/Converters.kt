package de.priviza.app.satellite.core.database.converter

import androidx.room.TypeConverter
import kotlinx.datetime.Instant

class Converters {
    @TypeConverter
    fun fromKotlinInstant(value: Instant?): Long? {
        // Null stays null; an instant is stored as whole seconds since the epoch.
        return value?.epochSeconds
    }

    @TypeConverter
    fun toKotlinInstant(value: Long?): Instant? {
        // The stored number is read back as whole seconds since the epoch, so 90 becomes the
        // instant 90 seconds after it.
        return value?.let { Instant.fromEpochSeconds(it) }
    }
}
