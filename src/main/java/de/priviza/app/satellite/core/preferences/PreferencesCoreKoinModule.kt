/*
 * Declares an empty class with no members, state or behaviour.
 */
package de.priviza.app.satellite.core.preferences

class PreferencesCoreKoinModule
