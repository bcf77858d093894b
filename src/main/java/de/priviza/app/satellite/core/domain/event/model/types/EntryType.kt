/*
 * Kinds of entry; of matches a name ignoring case and returns null when none matches.
 */
package de.priviza.app.satellite.core.domain.event.model.types

enum class EntryType {
  CALL,
  SMS,
  MESSAGE,
  ;

  companion object {
    fun of(type: String): EntryType? =
      entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
  }
}
